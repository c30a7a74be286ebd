/*
 * Builds the chat screen for one conversation from components: a hidden avatar header and optional
 * presence bar, an optional title bar, a Compose message list body, a typing indicator and a
 * composer footer. onSetupComponents runs the setup hooks in a fixed order, and subclasses change
 * single steps by overriding the open hooks. The conversation comes from a view model built from
 * the serialized argument. The message, reconnect and typing listeners registered on it drive
 * updateTitle, scrolling, the floating badge and read marking. Scrolling goes through listState
 * and the coroutine scope captured while the body composes, and the draft is kept in
 * DraftRepository under the conversation's key.
 */
package com.syrino.android.features.chat.fragments

import android.os.Bundle

import androidx.annotation.CallSuper
import androidx.core.text.HtmlCompat
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.compose.delegates.ComposeSlot
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.app.component.spinner.SpinnerModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.gif.GifData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.people.ChatSelectedMemberPresence
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.data.models.shared.Avatar.UpdateTrackingMode.ALL_STATUS
import com.syrino.android.data.models.shared.Avatar.UpdateTrackingMode.NONE
import com.syrino.android.extensions.addBodyComponent
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isNull
import com.syrino.android.features.chat.ConversationDetailFragmentInterface
import com.syrino.android.features.chat.component.detail.ChatTypingComponent
import com.syrino.android.features.chat.component.detail.ChatTypingModel
import com.syrino.android.features.chat.compose.ChatEmptyStateComponent
import com.syrino.android.features.chat.compose.models.ChatEmptyStateModel
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.model.BaseConversationDetailModel
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.DraftChat
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.headers.AvatarHeaderComponent
import com.syrino.android.ui.components.headers.AvatarHeaderModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.SpinnerView

import java.io.Serializable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

@SingleInstanceNavigation
open class BaseConversationDetailFragment : FullComponentFragment(), DisableSpaceContext,
                                            OnFragmentBackListener, ConversationDetailFragmentInterface
{
    companion object
    {
        const val ARGUMENT_CONVERSATION = "conversation"
        const val ARGUMENT_INPUT_FOCUSED = "input_focused"

        // Only the conversation is stored in the arguments, so fragments made here read
        // inputFocused as false. A new fragment has no arguments, so a fresh Bundle is created and
        // each map entry is put as a Serializable.
        fun create(conversation: Conversation): BaseConversationDetailFragment = BaseConversationDetailFragment().also {
            val arguments = it.arguments ?: Bundle()
            linkedMapOf<String, Serializable>(ARGUMENT_CONVERSATION to conversation).forEach { (key, value) ->
                arguments.putSerializable(key, value)
            }
            it.arguments = arguments
        }
    }

    // The factory runs only when the view model is first created, reading the conversation back
    // from the arguments. requireArguments throws if none were set, and the cast fails if the
    // value is not a Conversation.
    val viewModel: BaseConversationDetailModel by viewModels {
        viewModelFactory {
            initializer {
                BaseConversationDetailModel(requireArguments().getSerializable(ARGUMENT_CONVERSATION) as Conversation)
            }
        }
    }

    // Bundle.getBoolean returns false for an absent key, and null arguments also give false. The
    // value is read once and then cached.
    internal val inputFocused: Boolean by lazy {
        arguments?.getBoolean(ARGUMENT_INPUT_FOCUSED) ?: false
    }

    // Every access goes through the view model, so the first read creates it and needs the
    // arguments from create.
    val conversation: Conversation
        get() = viewModel.conversation

    override val conversationId: Long
        get() = conversation.id

    // Shared by the list slot and every scroll helper here. Which end holds the newest message
    // depends on isReversed.
    internal var listState: LazyListState = LazyListState()

    // The badge over the message list that offers a jump: its title and whether it shows are
    // Compose state, so the list reacts when they change; a tap runs the click listener.
    @get:StringRes
    @set:JvmName("updateFloatingBadgeTitle")
    var floatingBadgeTitle: Int by mutableIntStateOf(R.string.new_messages)
    @set:JvmName("updateShouldShowFloatingBadge")
    var shouldShowFloatingBadge: Boolean by mutableStateOf(false)
    // Replaced in onSetupComponents with a scroll to the end of the list.
    var onFloatingBadgeClick: () -> Unit = { }
        private set

    fun setFloatingBadgeClickListener(listener: () -> Unit) {
        onFloatingBadgeClick = listener
    }

    // When true, the newest message sits at index 0. lastItemIndex and bottomFirstVisibleItemIndex
    // both branch on this value.
    open val isReversed: Boolean = true

    private var openedAt: Long = System.currentTimeMillis()

    // Set in onSetupConversationModel and read in onResume, where a chat that started empty or new
    // skips the refresh-then-scroll step.
    protected var conversationWasEmpty: Boolean = true

    // Pointed at conversation.addFileToMessage when a file or GIF attachment is started.
    // onFragmentResult passes the picked GIF to it.
    internal var fileSelectedCallback: MNConsumer<ExternalFileInfo>? = null

    // Captured from rememberCoroutineScope while the body composes, and null before that. Scroll
    // launches use ?. on it, so before the first composition they launch nothing.
    internal var coroutineScope: CoroutineScope? = null

    //region Components
    val avatarHeader: AvatarHeaderComponent = AvatarHeaderComponent(AvatarHeaderModel())
    val titleHeader: TitleComponent = TitleComponent(TitleModel.createFor(this))
    val presenceBar: AvatarBarComponent = AvatarBarComponent(AvatarBarModel())
    // Added to the body only while a new or live-space conversation is fetched in
    // onSetupComponents.
    val loadingPlaceholder: SpinnerComponent = SpinnerComponent(SpinnerModel().also {
        it.color = SpinnerView.Color.LIGHT
    })
    val indicator: ChatTypingComponent = ChatTypingComponent(ChatTypingModel())
    val composer: ComposerBarComponent = ComposerBarComponent(ComposerBarModel())
    // The same two components under the field names the Java actions (ConversationDetailAction) read.
    @JvmField val loadingComponent: SpinnerComponent = loadingPlaceholder
    @JvmField val composerBarComponent: ComposerBarComponent = composer
    //endregion

    // Conversation starters are only offered in private chats of networks with the feature enabled
    private val shouldHaveConversationStarter: Boolean
        get() = Network.current().isFeatureFlagEnabled(FeatureFlag.CONVERSATION_STARTER) && conversation.isPrivateChat()

    // Uses a different background colour resource for the dark and light themes.
    @ColorInt
    open fun getBackgroundColor() = resolveColor(
        ifDarkLight(R.color.theme_bg_base, R.color.theme_grey_2)
    )

    // Compares the bottom visible index with the newest item's index. Reversed:
    // firstVisibleItemIndex 0 equals lastItemIndex 0, so true. Not reversed with 20 messages: last
    // visible index 19 equals messagesLastIndex 19, so true.
    val isScrolledToLastItem: Boolean
        get() = bottomFirstVisibleItemIndex() == lastItemIndex()

    // In a reversed list the item at the visual bottom is the first visible index. Otherwise it is
    // the last entry of visibleItemsInfo, or 0 when nothing is laid out.
    fun bottomFirstVisibleItemIndex() = when (isReversed) {
        true -> listState.firstVisibleItemIndex
        false -> listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
    }

    // Clears the busy state that onSetupHeader puts on the presence bar. The Int argument is
    // ignored.
    open val memberPresenceFetchNextOnSuccess = MNConsumer<Int> {
        presenceBar.model.markIdle()
    }

    // region [Lifecycle]
    override fun onSetupComponents()
    {
        // The setup steps run in this order: background, conversation listeners and the empty
        // flag, then title, header, body and footer. After that the badge is reset to the
        // new-messages text and wired to scroll to the end.
        setBackgroundColor(getBackgroundColor())
        onSetupConversation()
        onSetupTitle()
        onSetupHeader()
        onSetupBody()
        onSetupFooter()
        floatingBadgeTitle = R.string.new_messages
        setFloatingBadgeClickListener { scrollListToEnd() }

        // New or live-space chats that are not threads show the spinner and fetch first, and the
        // title is updated only in the fetch callback. All other chats update the title at once.
        if ((conversation.isNew || conversation.isLiveSpaceChat) && !conversation.isThread) {
            addBodyComponent(loadingPlaceholder)
            // Need to get the latest conversation first, and then resume later
            conversation.tryFetchingIfNew(this) {
                updateTitle()
            }
        } else {
            updateTitle()
        }
    }

    // The when branches are checked in order, so a new conversation clears the title even if it is
    // also multi-user. Group chats then have their title overwritten by the plain conversation
    // title below. The close icon sets an OK result and pops the fragment.
    open fun onSetupTitle()
    {
        if (!shouldHaveTitleComponent()) return

        val model = titleHeader.model
        // Holds the muted icon when the conversation is muted, else null.
        val unreadDot = if (conversation.isMuted) R.drawable.ic_notifications_muted else null

        when {
            conversation.isNew -> {
                model.clearTitle()
                model.toggleBottomDivider(false)
            }
            conversation.isMultiUser -> {
                model.setAvatarTitle(conversation.firstAvatarUrl, conversation.title, unreadDot)
                model.toggleBottomDivider(false)
            }
            conversation.isSingleUser -> {
                conversation.pairedMember?.apply {
                    model.setPersonTitle(this, ALL_STATUS)
                }
                model.toggleBottomDivider(true)
            }
            // The thread branch leaves the bottom divider as it was.
            conversation.isThread -> {
                model.setTitle(MNString.fromStringRes(R.string.thread))
            }
            else -> {
                model.setAvatarTitle(conversation.firstAvatarUrl, conversation.title, unreadDot)
                model.toggleBottomDivider(true)
            }
        }

        // Set after the when, so the colour and corner style apply whichever branch ran.
        model.colorStyle = TitleColorStyle.DEFAULT_DARK
        model.cornerStyle = 0

        fun notifyFragmentAndPop()
        {
            withResultOk()
            popBackStack()
        }

        if (conversation.isGroupChat)
        {
            model.setTitle(conversation.title)
        }

        model.setPrimaryRightIcon(R.drawable.ic_close_stroke_24) { notifyFragmentAndPop() }

        titleHeader.attachToFragment(this)
    }

    // The message listener idles the composer, runs onMessage, then marks read only for other
    // users' messages and only while shouldMarkMessagesRead allows. With the default check,
    // messages that arrive while paused stay unread. The reconnect listener refreshes only while
    // the fragment is attached.
    open fun onSetupConversation()
    {
        onSetupConversationModel()

        with(conversation)
        {
            setMessageEventListener {
                composer.model.markIdle()
                onMessage(it)
                val isMyMessage = it.message.isCurrentUser
                if (shouldMarkMessagesRead() && !isMyMessage) {
                    markRead(this@BaseConversationDetailFragment)
                }
            }

            setOnReconnectedListener {
                if (!isDetached) {
                    updateTitle()
                    this@BaseConversationDetailFragment.refresh()
                }
            }

            if (shouldShowTypingIndicator())
                // The typing listener is registered only when the indicator is enabled, the same
                // check onSetupFooter and onSetupComposerBar use.
                setTypingEventListener { indicator.model.updateTyping(it) }
        }
    }

    open fun onSetupConversationModel()
    {
        // A new conversation counts as empty even when isEmpty is false.
        conversationWasEmpty = conversation.isEmpty || conversation.isNew
    }

    // The typing indicator starts gone and goes into the informer area. The composer is configured
    // before it is added to the footer.
    open fun onSetupFooter()
    {
        if(shouldShowTypingIndicator())
        {
            val model = indicator.model
            model.gone()
            addInformerComponent(indicator)
        }

        onSetupComposerBar()
        addFooterComponent(composer)

        // Skips focusing when a jump to a reply is pending (goToMessageData non-empty with
        // replyToId above -1), since onResume will move to that reply's chat instead. The focus
        // call is deferred through post.
        if (inputFocused &&
            !(viewModel.conversation.goToMessageData.isNotEmpty &&
                conversation.goToMessageData.replyToId > -1)
        ) {
            post {
                composer.focus()
            }
        }
    }

    // Makes sure a DraftChat exists under the conversation's draft key before the composer is
    // bound to that key. Threads get the reply hint, and all other chats get the chat hint. The
    // image-attach listener does nothing, file attach and GIF pick both route picked files into
    // conversation.addFileToMessage, and commit sends the draft, then idles the composer.
    open fun onSetupComposerBar()
    {
        with(composer.model) {
            spaceId = viewModel.conversationId
            analyticsContext.screenName = "chat"
            hashtagEntityType = HashtagEntityType.CHAT
            hashtagField = HashtagField.TEXT
            supportFileAttachments = false
            supportVideoAttachments = false

            if (DraftRepository.get(conversation.draftRepositoryKey).isNull)
            {
                DraftRepository.set(conversation.draftRepositoryKey, DraftChat())
            }

            val hint = when {
                conversation.isThread -> MNString.fromStringRes(R.string.reply_to_thread_placeholder, viewModel.messageRecipient)
                else -> MNString.fromStringRes(R.string.chat_message_placeholder, viewModel.messageRecipient)
            }

            draftRepositoryKey = conversation.draftRepositoryKey
            contrastStyle = ContrastStyle.DARK
            setCommitButtonTextRes(R.string.update)
            hintText = hint
            setOnAttachImageClickListener { _, _ -> }
            setOnAttachFileClickListener { _, _ ->
                fileSelectedCallback = MNConsumer { conversation.addFileToMessage(it) }
            }
            setOnAttachGifClickListener { _, _ -> openGifDialog(this) }
            setOnCommitClickListener { sendDraftMessage { composer.model.markIdle() } }
            if (shouldShowTypingIndicator()) {
                setOnTypingListener { _, _ ->
                    conversation.sendTypingEvent()
                }
            }
        }
    }

    open fun shouldShowTypingIndicator() = true

    // The avatar header is built but left gone; updateTitle makes it visible for empty
    // conversations. Single-user chats track the paired member's full status, and other chats show
    // the first avatar. A divider is always added last, whether or not a presence bar was added.
    open fun onSetupHeader()
    {
        avatarHeader.model.apply {
            title = conversation.title

            if (conversation.isSingleUser) {
                person = conversation.pairedMember
                updateTrackingMode = ALL_STATUS
            } else {
                avatarUrl = conversation.firstAvatarUrl
            }
            iconImage = when (conversation.isMuted) {
                true -> R.drawable.ic_notifications_muted
                else -> null
            }
            gone()
        }
        addHeaderComponent(avatarHeader)

        // Multi-user chats get a presence bar marked busy. A partial conversation monitors only
        // its paired members and needs no fetch, so it goes idle at once. Otherwise a
        // conversation-wide presence source is registered and its first page is fetched in
        // lifecycleScope, going idle on success or error. Either source marks the bar dirty when
        // its data changes.
        if (conversation.isMultiUser)
        {
            val barModel = presenceBar.model
            barModel.apply {
                markBusy()
                showFullName = false
                showSeeMore = true
                avatarIndicatorMode = ALL_STATUS
                backgroundColorRes = ifDarkLight(R.color.black, R.color.theme_grey_2)
            }
            when
            {
                conversation.isPartialConversation -> {
                    barModel.markIdle()
                    val otherParticipants = conversation.pairedMembers.map {
                        Avatar.createForPerson(it)
                    }
                    ChatSelectedMemberPresence(otherParticipants).also {
                        it.dataChangedHandler = {
                            barModel.markDirty()
                        }
                        it.registerPresenceMonitoring()
                    }
                }
                else -> {
                    MemberPresence.createForConversation(conversation).also {
                        it.dataChangedHandler = {
                            barModel.markDirty()
                        }
                        it.registerPresenceMonitoring()
                    }.also {
                        lifecycleScope.launch {
                            it.fetchNext(this@BaseConversationDetailFragment, memberPresenceFetchNextOnSuccess) {
                                barModel.markIdle()
                            }
                        }
                    }
                }
            }.let {
                barModel.apply {
                    dataSource = it
                    onAvatarClickListener = MNBiConsumer { _, avatar -> onSetupUserProfileClick()(avatar.person.id) }
                    onSeeMoreClickListener = MNConsumer {
                        AllMemberPresenceSheet(onSetupUserProfileClick()).showFor(this@BaseConversationDetailFragment)
                    }
                }
            }
            addHeaderComponent(presenceBar)
        }
        addHeaderComponent(DividerComponent.separator(ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder), true))
    }

    // By default, opens the profile screen for the tapped member id.
    open fun onSetupUserProfileClick(): (Long) -> Unit = {
        navigatorOf<Profile>().create(it).navigate(this)
    }

    open fun onSetupLinkClickHandler(): (String) -> Unit = { }

    open fun shouldHaveTitleComponent() = true

    open fun onSetupBody()
    {
        // The slot recomposes as state changes. rememberCoroutineScope gives the same scope across
        // recompositions, so the stored field stays the same while the body remains composed. An
        // empty chat with conversation starters shows the empty state, and any other chat shows
        // the message list slot.
        addBodyComponent {
            coroutineScope = rememberCoroutineScope()
            if (conversation.isEmpty && shouldHaveConversationStarter) {
                EmptyChatState()
            } else {
                ComposeSlot(this@BaseConversationDetailFragment, 11).invoke(currentComposer, 0)
            }
        }
    }

    // For single-user chats the title is the paired member's first name, falling back to the
    // conversation title when there is no paired member.
    @Composable
    internal fun EmptyChatState() {
        ChatEmptyStateComponent(
            model = ChatEmptyStateModel(
                recipientId = conversation.recipientId,
                conversationTitle = if (conversation.isSingleUser) {
                    conversation.pairedMember?.firstName ?: conversation.title
                } else {
                    conversation.title
                },
                isSingleUserConversation = conversation.isSingleUser
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(MNTheme.spaces.spacing300),
            emptyChat = { EmptyChatContent() }
        )
    }

    override fun onPause()
    {
        // The active flag is cleared before super.onPause and set after super.onResume.
        conversation.isConversationActive = false
        super.onPause()
    }

    // After read marking, only one of three branches runs. A disconnected chat is refreshed. A
    // pending jump either opens the reply's chat (not from threads) or scrolls to the target
    // message. Otherwise, a chat that did not start empty and is already at the bottom is
    // refreshed, then scrolled to the end.
    override fun onResume()
    {
        super.onResume()
        conversation.isConversationActive = true

        if (!shouldUpdateResume()) return

        if (shouldMarkMessagesRead())
        {
            conversation.markRead(this)
        }

        if (conversation.wasDisconnected)
        {
            refresh()
        }
        else if (viewModel.conversation.goToMessageData.isNotEmpty)
        {
            if (!conversation.isThread && viewModel.conversation.goToMessageData.replyToId > -1)
            {
                // Nothing happens when no loaded item's message id matches the target, and the
                // same holds for the scroll branch below.
                conversation.firstOrNull { it.messageData.id == viewModel.conversation.goToMessageData.replyToId }?.also {
                    lifecycleScope.launch {
                        navigateToChat(it.id, false)
                    }
                }
            }
            else
            {
                conversation.firstOrNull { it.messageData.id == viewModel.conversation.goToMessageData.messageId }?.also {
                    val position = conversation.getItemPosition(it)
                    lifecycleScope.launch {
                        listState.scrollToItem(position)
                    }
                }
            }
        }
        else if (!conversationWasEmpty && isScrolledToLastItem)
        {
            refresh(MNAction { scrollListToEnd() }, MNConsumer { })
        }
    }

    open fun shouldUpdateResume() = true

    // Defaults to isResumed, so events handled while the fragment is paused never mark messages
    // read.
    open fun shouldMarkMessagesRead(): Boolean = isResumed

    open fun enableNestedScrolling(): Boolean = false

    override fun isPopupNavigation() = true

    // endregion

    // region [Scrolling]
    override fun canScrollUp() = true

    override fun canScrollDown() = true

    override fun canBodyScroll() = false


    // The target is index 0 for a reversed list and the last message index otherwise.
    fun scrollListToEnd(animate: Boolean = true)
    {
        scrollToMessageIndex(lastItemIndex(), animate)
    }

    // Valid indexes run from 0 to messagesLastIndex. With 5 messages (last index 4), index 7 is
    // logged and ignored. The scroll is posted and skipped if the fragment has detached. The
    // conversation is marked read when the list reads as scrolled to the last item.
    fun scrollToMessageIndex(index: Int, animate: Boolean)
    {
        if (index < 0 || index > conversation.messagesLastIndex)
        {
            Timber.w("Invalid index $index.")
            return
        }

        post {
            if (!isDetached) {
                if (animate) {
                    coroutineScope?.launch {
                        listState.animateScrollToItem(index)
                    }
                } else {
                    coroutineScope?.launch {
                        listState.scrollToItem(index)
                    }
                }

                if (isScrolledToLastItem) {
                    conversation.markRead(this)
                }
            }
        }
    }

    fun lastItemIndex(): Int {
        return if (isReversed) 0 else conversation.messagesLastIndex
    }
    // endregion


    // region [Callbacks]
    override fun externalRefresh()
    {
        refresh()
    }

    // Refreshes through the view model in lifecycleScope. On success it marks the conversation
    // read when allowed and updates the title after that call completes. onSuccess runs right
    // after markRead is called, without waiting for it. The default error handler only logs.
    fun refresh(
        onSuccess: MNAction = MNAction { },
        onError: MNConsumer<CommandError> = MNConsumer { Timber.d("Could not refresh conversation: ${it.message}") }) {
        lifecycleScope.launch {
            viewModel.refreshConversation(conversation, {
                if (shouldMarkMessagesRead()) {
                    conversation.markRead(this@BaseConversationDetailFragment) {
                        updateTitle()
                    }
                }
                onSuccess.run()
            }, onError)
        }
    }

    // Gets the chat from the cache or fetches it, then opens it. Errors are ignored.
    internal suspend fun navigateToChat(chatId: Long, focusInput: Boolean)
    {
        Conversations.getOrFetch(this, chatId, onSuccess = { chat ->
            navigatorOf<ConversationDetail>().create(chat, focusInput).navigate(this)
        }, onError = { })
    }

    // An empty conversation shows the avatar header, with a tap action chosen by type. A populated
    // one sets the title header by type and hides the avatar header in every case.
    open fun updateTitle()
    {
        if (!shouldHaveTitleComponent()) return

        if (conversation.isEmpty)
        {
            avatarHeader.model.apply {
                title = conversation.title
                avatarUrl = conversation.firstAvatarUrl
                iconImage = if (conversation.isMuted) R.drawable.ic_notifications_muted else null
                // Status tracking is on only for single-user chats.
                updateTrackingMode = if (conversation.isSingleUser) ALL_STATUS else NONE
                when
                {
                    conversation.isSingleUser -> {
                        onClickHandler = MNConsumer {
                            if (!isDetached) {
                                conversation.pairedMember?.let {
                                    navigatorOf<Profile>().create(it.id).navigate(this@BaseConversationDetailFragment)
                                }
                            }
                        }
                    }
                    conversation.isGroupChat -> {
                        onClickHandler = MNConsumer {
                            if (!isDetached) {
                                navigatorOf<ConversationDetail>().create(conversation).navigate(this@BaseConversationDetailFragment)
                            }
                        }
                    }
                    conversation.isSolmeBexAllMemberChat -> {
                        onClickHandler = MNConsumer {
                            if (!isDetached) {
                                flexchat.compose.dialogs.openJoinUpOnMainThread(
                                    spaceId = conversation.recipientId,
                                    fragmentManager = requireActivity().supportFragmentManager) { }
                            }
                        }
                    }
                    else -> Timber.e("Cannot set avatar header state: unknown empty conversation type.")
                }
                toggleGone(false)
            }.markDirty()
            // Overrides the toggleGone(false) above for group chats, so among empty conversations
            // only group chats end with the header hidden.
            avatarHeader.model.toggleGone(conversation.isGroupChat)
        }
        else
        {
            val unreadDot = if (conversation.isMuted) R.drawable.ic_notifications_muted else null

            if (conversation.isSingleUser)
            {
                titleHeader.model.apply {
                    conversation.pairedMember?.also {
                        setPersonTitle(it, ALL_STATUS) {
                            if (!isDetached) {
                                conversation.pairedMember?.let { member ->
                                    navigatorOf<Profile>().create(member.id).navigate(this@BaseConversationDetailFragment)
                                }
                            }
                        }
                    }
                    toggleBottomDivider(true)
                }.markDirty()
                avatarHeader.model.toggleGone(true)
            }
            else if (conversation.isGroupChat)
            {
                titleHeader.model.apply {
                    setTitleIcon(conversation.title, unreadDot) {
                        if (!isDetached) {
                            navigatorOf<ConversationDetail>().create(conversation).navigate(this@BaseConversationDetailFragment)
                        }
                    }
                    toggleBottomDivider(false)
                }.markDirty()
                avatarHeader.model.toggleGone(true)
            }
            else if (conversation.isSolmeBexAllMemberChat)
            {
                titleHeader.model.apply {
                    setAvatarTitle(conversation.firstAvatarUrl, conversation.title, unreadDot) {
                        flexchat.compose.dialogs.openJoinUpOnMainThread(
                            spaceId = conversation.recipientId,
                            fragmentManager = requireActivity().supportFragmentManager) { }
                    }
                    toggleBottomDivider(false)
                }.markDirty()
                avatarHeader.model.toggleGone(true)
            }
            else
            {
                Timber.e("Cannot set avatar header state: unknown populated conversation type.")
            }
            avatarHeader.model.toggleGone(true)
        }
    }

    // On success the draft is reset and onMessageSent runs. On failure the draft is kept as typed.
    // onSent runs on both paths, so the composer never stays busy.
    fun sendDraftMessage(onSent: MNAction)
    {
        conversation.sendMessage(this, conversation.draft, {
            conversation.draft.reset()
            onMessageSent()
            onSent.run()
        }, {
            onSent.run()
        })
    }

    // @CallSuper keeps the composer idle and the scroll to the end for overrides.
    @CallSuper
    open fun onMessageSent() {
        composer.model.markIdle()
        scrollListToEnd()
    }

    // Marks the composer idle and its keyboard as open, opens the GIF picker, and routes the
    // picked GIF (see onFragmentResult) into the message while the fragment is attached.
    private fun openGifDialog(composerBar: ComposerBarModel)
    {
        composerBar.markIdle()
        composerBar.keyboardIsOpen = true
        GifSelectorDialog().showFor(this)

        fileSelectedCallback = MNConsumer { if (!isDetached) conversation.addFileToMessage(it) }
    }

    // Inside a thread, taps on messages do nothing. Elsewhere the tapped message's chat is opened
    // without input focus.
    open fun onChatMessageClickHandler(newConversation: Conversation)
    {
        if (!conversation.isThread)
        {
            lifecycleScope.launch {
                navigateToChat(newConversation.id, false)
            }
        }
    }

    // The parameter shadows the fragment's conversation field, so the thread check uses the
    // qualified this. Copy is offered only for text and emoji messages and copies the HTML
    // converted to trimmed plain text. Start-thread is offered outside threads when the message
    // allows threads. No dialog opens when neither action applies.
    open fun onChatMessageLongClickHandler(conversation: Conversation) {
        val actions = buildList {
            if (listOf("text", "emoji").contains(conversation.messageData.type)) {
                add(ActionWithTitle(R.string.conversation_menu_copy) {
                    AppUtil.setClipboardText(HtmlCompat.fromHtml(conversation.messageData.htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim())
                })
            }
            if (!this@BaseConversationDetailFragment.conversation.isThread && conversation.areThreadsEnabled) {
                add(ActionWithTitle(R.string.start_thread) {
                    if (!isDetached) {
                        conversation.sendReply()
                    }
                })
            }
        }
        if (actions.isNotEmpty()) {
            with(SmallDialogBuilder()) {
                actions.forEach { addAction(it) }
                show()
            }
        }
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        super.onFragmentResult(requestId, result)

        // Only a picked GIF is handled; a null or differently typed result is ignored.
        val gif = result as? GifData ?: return
        // Wraps the GIF's original URL as an image/gif file for the callback set when the picker
        // was opened.
        val asset = ExternalFileInfo.create(mimeType = "image/gif", sourceUrl = gif.originalUrl)
        MNCallback.safeInvoke(fileSelectedCallback, asset)
    }

    // A clean draft continues back at once. A dirty draft asks first: discard resets the draft and
    // continues, and keep stays on the screen. A null onContinueBack just skips the continuation.
    override fun onBack(onContinueBack: MNAction?)
    {
        if (!conversation.draft.isDirty)
        {
            onContinueBack?.run()
            return
        }

        DialogUtil.showDraftDirtyDiscardDialog(onDiscard = {
            conversation.draft.reset()
            onContinueBack?.run()
        }, onKeep = { })
    }

    // The title is refreshed for every payload, and only new messages affect scrolling. At the
    // bottom the list follows to the end and marks read when allowed. Elsewhere the floating badge
    // appears, and tapping it scrolls to the end.
    @CallSuper
    open fun onMessage(messagePayload: ChatMessagePayload)
    {
        updateTitle()

        if (messagePayload.isNewMessage)
        {
            if (isScrolledToLastItem)
            {
                scrollListToEnd()
                if (shouldMarkMessagesRead())
                {
                    conversation.markRead(this)
                }
            }
            else
            {
                floatingBadgeTitle = R.string.new_messages
                shouldShowFloatingBadge = true
            }
        }
    }
    // endregion

}
