package com.syrino.android.features.chat.fragments

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.app.component.spinner.SpinnerModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.json.gif.GifData
import com.syrino.android.features.chat.ConversationDetailFragmentInterface
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.features.chat.component.detail.ChatTypingComponent
import com.syrino.android.features.chat.component.detail.ChatTypingModel
import com.syrino.android.features.chat.component.detail.message.ChatTextComponent
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.decorations.ChatDecoration
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.DraftChat
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.headers.AvatarHeaderComponent
import com.syrino.android.ui.components.headers.AvatarHeaderModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.utils.sendNavigationCommand

import app.dispatch5.CallbackDispatcher2
import feed.handlers.ScrollDispatchConsumer

import java.io.Serializable

import timber.log.Timber

/**
 * The conversation screen built from view components, before the Compose one
 * ([BaseConversationDetailFragment]): an avatar header (and, for group chats, the members' presence
 * bar) on top, the messages in a recycler paged through a [ComponentAdapter] over the
 * [Conversation], and the typing indicator and composer bar in the footer. Live broadcasts build
 * their chat on it.
 *
 * The screen's events run through [ConversationEventConsumer] and [LegacyConversationDetailAction],
 * which call back into the members below.
 */
open class LegacyBaseConversationDetailFragment : FullComponentFragment(), DisableSpaceContext,
                                                  ConversationDetailFragmentInterface
{
    companion object
    {
        // The key under which the conversation argument is stored; the lazy conversation reads it
        // on first use.
        const val ARGUMENT_CONVERSATION = "conversation"
    }

    // A screen opened without a conversation argument (a live broadcast's chat) starts from an
    // empty conversation.
    val conversation: Conversation by lazy {
        // The lazy value is fixed on first read, so the arguments must be set before anything
        // touches conversation.
        arguments?.getSerializable(ARGUMENT_CONVERSATION) as? Conversation ?: Conversation.empty()
    }

    override val conversationId: Long
        get() = conversation.id

    // The conversation pages its own messages, so it is what the list paginates over.
    val paginator: Conversation
        get() = conversation

    val adapter: ComponentAdapter<Conversation> by lazy {
        // Built on first use over the same conversation, so the list pages that conversation's
        // messages.
        ComponentAdapter.create(lifecycleScope, conversation, viewContext)
    }

    private var linearLayoutManager: LinearLayoutManager? = null

    // Created on first read unless one was set; the same instance is returned from then on.
    val layoutManager: LinearLayoutManager
        get() = linearLayoutManager ?: LinearLayoutManager(viewContext).also { linearLayoutManager = it }

    fun setLayoutManager(layoutManager: LinearLayoutManager)
    {
        // A manager set after onSetupBody does not reach the recycler, whose model already took
        // the earlier one.
        linearLayoutManager = layoutManager
    }

    // The first page scrolls to the newest message; later pages only insert rows.
    var pendingInitialScroll = true

    // The last time the user touched the message list.
    var lastInteractionTime: Long = 0L

    // Hears of the file or GIF the user picks for the message; set when a picker opens.
    var fileSelectedCallback: MNConsumer<Any>? = null

    //region Components
    val avatarHeader: AvatarHeaderComponent = AvatarHeaderComponent(AvatarHeaderModel())
    val avatarBar: AvatarBarComponent = AvatarBarComponent(AvatarBarModel())
    val recycler: RecyclerComponent = RecyclerComponent(RecyclerModel())
    val loadingPlaceholder: SpinnerComponent = SpinnerComponent(SpinnerModel())
    val typingComponent: ChatTypingComponent = ChatTypingComponent(ChatTypingModel())
    val composer: ComposerBarComponent = ComposerBarComponent(ComposerBarModel())

    // A new conversation has no messages yet: its body holds this placeholder until the composer
    // takes focus, and then the message list shows.
    val bodyComponent: ContainerComponent = ContainerComponent(ContainerModel())
    //endregion

    // The list of messages, under the names the event handlers use for it.
    val messageComponent: RecyclerComponent
        get() = recycler
    val membersList: RecyclerComponent
        get() = recycler

    val scrollHelper = ScrollHelper()

    /**
     * Where the message list stands; a list that is not laid out yet counts as at the bottom.
     */
    inner class ScrollHelper
    {
        // Direction 1 is down: the list is at the bottom when it cannot scroll further down.
        val isScrolledToBottom: Boolean
            get() = !recycler.hasRootView() || !recycler.recycler.canScrollVertically(1)
    }

    @get:ColorInt
    open val backgroundColor: Int
        get() = ContextCompat.getColor(viewContext, R.color.theme_bg_base)

    open val shouldShowElevation: Boolean
        get() = false

    open val shouldUpdateResume: Boolean
        get() = true

    open fun shouldHeaderOverlayBody(): Boolean = false

    // Messages count as read only while the screen is resumed.
    open fun shouldMarkMessagesRead(): Boolean = isResumed

    open fun shouldShowTimestamps(): Boolean = true

    open fun shouldShowTypingIndicator(): Boolean = true

    // The body itself never scrolls; the recycler inside it does.
    override fun canBodyScroll(): Boolean = false

    // Without a root view the list cannot scroll either way; -1 asks about scrolling up, 1 about
    // scrolling down.
    override fun canScrollUp(): Boolean = recycler.hasRootView() && recycler.recycler.canScrollVertically(-1)

    override fun canScrollDown(): Boolean = recycler.hasRootView() && recycler.recycler.canScrollVertically(1)

    // Each call wraps this screen and the event kind in a new consumer.
    private fun event(eventType: Int) = ConversationEventConsumer(this, eventType)

    // region [Setup]
    override fun onSetupComponents()
    {
        setBackgroundColor(backgroundColor)
        // The adapter's fetch handlers must be set before onSetupBody starts the first refresh, or
        // the first page would go unannounced.
        onSetupConversation()
        onSetupTitle()
        onSetupHeader()
        onSetupBody()
        onSetupFooter()
        // Filled last, once onSetupTitle has added the header.
        updateTitle()
    }

    open fun onSetupConversation()
    {
        onSetupConversationModel()

        conversation.setMessageEventListener(MNConsumer { event(ConversationEventConsumer.SEND_MEMBER_MESSAGE).accept(it) })
        conversation.setRemovedMessageEventListener(MNConsumer { event(ConversationEventConsumer.ON_DELETE).accept(it) })
        // After a reconnect the whole list reloads and the title is updated; a failed reload goes
        // to the error event.
        conversation.setOnReconnectedListener(MNAction { adapter.forceRefresh(MNAction { updateTitle() }, MNConsumer { event(ConversationEventConsumer.ON_ERROR).accept(it) }) })
        // Listens for typing only when the indicator is shown; onSetupFooter checks the same flag.
        if (shouldShowTypingIndicator())
        {
            conversation.setTypingEventListener(MNConsumer { event(ConversationEventConsumer.ON_USER_TYPING).accept(it) })
        }
    }

    open fun onSetupConversationModel()
    {
        // Each page the adapter fetches is announced to the list by the shared pagination handler.
        adapter.setPostFetchEventHandlers(
            MNConsumer { CallbackDispatcher2(this, adapter, 25).accept(it) },
            MNConsumer { event(ConversationEventConsumer.ON_ERROR).accept(it) })
    }

    open fun onSetupTitle()
    {
        avatarHeader.model.setOnClickHandler(MNConsumer {
            // A one-to-one chat opens the other user; any other chat opens the group.
            val eventType = if (conversation.isSingleUser) ConversationEventConsumer.ON_CHAT_USER_CLICKED
            else ConversationEventConsumer.ON_GROUP_ICON_CLICKED
            event(eventType).accept(it)
        })
        addHeaderComponent(avatarHeader)
    }

    open fun onSetupHeader()
    {
        // Only multi-user chats show who is in them.
        if (conversation.isMultiUser)
        {
            avatarBar.model.apply {
                markBusy()
                showSeeMore = true
                onSeeMoreClickListener = MNConsumer { event(ConversationEventConsumer.ON_MEMBERS_CLICKED).accept(it) }
            }
            addHeaderComponent(avatarBar)
        }
    }

    open fun onSetupBody()
    {
        onSetupAdapter()

        recycler.model.apply {
            adapter = this@LegacyBaseConversationDetailFragment.adapter
            // stackFromEnd fills the list from the bottom, so a short chat sits just above the
            // composer. This also changes the shared layoutManager.
            layoutManager = this@LegacyBaseConversationDetailFragment.layoutManager.also { it.stackFromEnd = true }
            itemDecorator = ChatDecoration(this@LegacyBaseConversationDetailFragment.adapter, conversation)
            isSwipeToRefreshEnabled = false
            onStartScroll = MNConsumer { CallbackDispatcher2(this@LegacyBaseConversationDetailFragment, recycler, 27).accept(it) }
            setOnScrollListener(MNTriConsumer { model, dx, dy -> ScrollDispatchConsumer(this@LegacyBaseConversationDetailFragment, 2).accept(model, dx, dy) })
            floatingBadgeText = MNString.fromStringRes(R.string.new_messages)
            // Tapping the badge drops it and scrolls to the newest message.
            floatingBadgeClickHandler = MNAction { performAction() }
        }

        when
        {
            // A new conversation shows its placeholder, and the list once the composer takes focus.
            conversation.isNew ->
            {
                // Kept hidden until the composer takes focus; the list is still added below, so it
                // can be shown later.
                recycler.model.toggleGone(true)
                addBodyComponent(bodyComponent)
            }
            // An existing conversation loads its first page behind the spinner.
            else ->
            {
                recycler.model.toggleGone(true)
                addBodyComponent(loadingPlaceholder)
                // The first page loads now. The action runs once it arrives, and a failure goes to
                // the error event.
                adapter.forceRefresh(LegacyConversationDetailAction(this, 7), MNConsumer { event(ConversationEventConsumer.ON_ERROR).accept(it) })
            }
        }
        // Added after the placeholder in both branches, and hidden until it is shown.
        addBodyComponent(recycler)
    }

    /**
     * Binds each message of the conversation to a text message component.
     */
    open fun onSetupAdapter()
    {
        // Cleared first, so running setup again does not register a second binder.
        adapter.clearComponentBinders()
        adapter.registerComponentBinder(object : ComponentBinder<Conversation>
        {
            // Binds every item, so this binder is the only one used.
            override fun canBind(data: Conversation): Boolean = true

            override fun createComponent(): BaseComponent<*, *> = ChatTextComponent(ChatMessageModel())

            // The component always comes from createComponent, so its model is a ChatMessageModel.
            override fun populateComponent(component: BaseComponent<*, *>, data: Conversation)
            {
                (component.model as ChatMessageModel).message = data.messageData
            }
        })
    }

    open fun onSetupFooter()
    {
        if (shouldShowTypingIndicator())
        {
            // Hidden until a typing event arrives.
            typingComponent.model.toggleGone(true)
            addFooterComponent(typingComponent)
        }

        // Set up and added after the typing indicator, so the composer sits at the very bottom.
        onSetupComposerBar()
        addFooterComponent(composer)
    }

    open fun onSetupComposerBar()
    {
        composer.model.apply {
            // Ties the composer's draft to this conversation; a successful send resets the draft
            // under the same key.
            setDraftRepositoryKey(conversation.draftRepositoryKey)
            setOnCommitClickListener(MNConsumer { event(ConversationEventConsumer.COMPOSER_COMMIT_BTN_CLICK).accept(it) })
            setOnAttachFileClickListener(MNBiConsumer { model, onSelected -> ComposerBarActionHandler(this@LegacyBaseConversationDetailFragment, 0).accept(model, onSelected) })
            setOnTypingListener(MNBiConsumer { model, typing -> ComposerBarActionHandler(this@LegacyBaseConversationDetailFragment, 1).accept(model, typing) })
        }
    }

    // Links in messages open through this handler; screens replace it to route them elsewhere.
    open fun onSetupLinkClickHandler(): MNConsumer<String> = MNConsumer { }
    // endregion

    override fun onResume()
    {
        super.onResume()
        // The conversation counts as active only between resume and pause.
        conversation.isConversationActive = true

        // Both flags must allow it; by default, marking needs only a resumed screen.
        if (shouldUpdateResume && shouldMarkMessagesRead())
        {
            conversation.markRead(this)
        }
    }

    override fun onPause()
    {
        conversation.isConversationActive = false
        super.onPause()
    }

    override fun externalRefresh()
    {
        adapter.forceRefresh(MNAction { updateTitle() }, MNConsumer { event(ConversationEventConsumer.ON_ERROR).accept(it) })
    }

    open fun updateTitle()
    {
        avatarHeader.model.apply {
            title = conversation.title
            avatarUrl = conversation.firstAvatarUrl
            // A person is set only for one-to-one chats. A muted chat shows the muted icon, and
            // any other chat shows none.
            person = if (conversation.isSingleUser) conversation.pairedMember else null
            iconImage = if (conversation.isMuted) R.drawable.ic_notifications_muted else null
        }.markDirty()
    }

    /**
     * Shows or hides the badge over the list that tells of new messages below.
     */
    override fun setShouldShowFloatingBadge(show: Boolean)
    {
        recycler.model.shouldShowFloatingBadge = show
        recycler.model.markDirty()
    }

    // Reads and writes the recycler model's flag, so it always matches what is drawn.
    var shouldShowFloatingBadge: Boolean
        get() = recycler.model.shouldShowFloatingBadge
        // Renamed on the JVM because the default setter name would clash with
        // setShouldShowFloatingBadge.
        @JvmName("updateShouldShowFloatingBadge")
        set(value) = setShouldShowFloatingBadge(value)

    // Scrolls to the newest message and drops the new-messages badge.
    fun performAction()
    {
        setShouldShowFloatingBadge(false)
        // An empty list has a last index below zero, so there is nothing to scroll to.
        if (adapter.lastDataItemIndex >= 0)
        {
            layoutManager.scrollToPosition(adapter.lastDataItemIndex)
        }
    }

    /**
     * Sends the composer's draft to the conversation, then runs [onSent]; a failed send returns the
     * composer to idle.
     */
    fun runAction(onSent: MNAction)
    {
        conversation.sendMessage(this, conversation.draft, MNAction {
            // The sent draft gives way to an empty one; a failed send keeps it.
            DraftRepository.set(conversation.draftRepositoryKey, DraftChat())
            onSent.run()
        }, MNConsumer {
            Timber.d("Could not send the message: ${it.message}")
            // Back to idle, so the user can send the kept draft again.
            composer.model.markIdle()
        })
    }

    // After the user unblocked the recipient from the warning, the draft goes out as it would have.
    fun handleReply(onSent: MNAction) = runAction(onSent)

    // Overrides must call this, so the composer resets and the list follows the sent message.
    @androidx.annotation.CallSuper
    open fun onMessageSent()
    {
        composer.model.markIdle()
        composer.model.markDirty()
        // Shows the sent message before scrolling down to it.
        adapter.notifyDataSetChanged()
        performAction()
    }

    @androidx.annotation.CallSuper
    open fun onMessage(messagePayload: ChatMessagePayload)
    {
        // Read before the list changes: new rows below would make it look as if the user had
        // scrolled away.
        val atBottom = scrollHelper.isScrolledToBottom
        adapter.notifyDataSetChanged()
        updateTitle()

        // A new message follows the bottom when the user is already there; otherwise the badge
        // announces it.
        if (messagePayload.isNewMessage)
        {
            if (atBottom)
            {
                performAction()
                if (shouldMarkMessagesRead())
                {
                    // Marked read only once the message is in view and the screen allows marking.
                    conversation.markRead(this)
                }
            }
            else
            {
                setShouldShowFloatingBadge(true)
            }
        }
    }

    open fun onItemChatClickHandler()
    {
    }

    open fun onHandleUserProfileClick(id: Long)
    {
        NavigateToProfile(id).sendNavigationCommand()
    }

    override fun onFragmentResult(requestId: String, result: Serializable?)
    {
        super.onFragmentResult(requestId, result)

        // The GIF picker answers with the GIF it chose.
        val gif = result as? GifData ?: return
        // The chosen GIF reaches the waiting callback as an image/gif file at its original url.
        MNCallback.safeInvoke(fileSelectedCallback, ExternalFileInfo.create(mimeType = "image/gif", sourceUrl = gif.originalUrl))
    }

    fun clearHeaderComponent() = clearComponents(GROUP_HEADER)

    fun clearFooterComponents() = clearComponents(GROUP_FOOTER)

    fun clearCustomBackground()
    {
        // Only the root's background is cleared; with no root view there is nothing to change.
        rootView?.setBackgroundColor(Color.TRANSPARENT)
    }
}
