/*
 * Builds a conversation list screen: a title bar, a member avatar bar with presence, a search bar
 * and a divider as headers, then a body with an empty-state component and a lazy list. The list
 * has a fixed "new chat" row followed by one row per conversation from a view model's state flow.
 * Compose state fields hold the muted and private-only filters, seeded from the current user's
 * settings, and a search-mode flag that decides whether the search bar or the avatar bar is
 * visible. A private chat toggle event re-runs title icon setup, avatar bar setup and search mode
 * so the screen follows the new setting. The more menu maps string keys from the dialogs to mute,
 * archive, follow and block calls.
 */
package com.syrino.android.features.chat.fragments

import android.content.Intent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel

import app.compose.runComposable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.addBodyComponent
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.chat.component.ConversationsListEmptyComponent
import com.syrino.android.features.chat.component.ConversationsListEmptyModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

import com.syrino.android.utils.sendNavigationCommand
import compose.textPrimaryColor

import kotlinx.coroutines.launch

class ConversationListFragment : FullComponentFragment(), CurrentNetworkContext {
    /**
     * Compose state seeded once from the user's setting at construction; the filter icon flips it
     * and writes the new value back to the user.
     */
    internal var showMutedConversations by mutableStateOf(
        User.current().isShowMutedConversationsEnabled
    )

    /**
     * Same pattern as the muted filter, persisted through toggleShowSpaceConversations when the
     * filter icon is tapped.
     */
    internal var showOnlyPrivateConversations by mutableStateOf(
        User.current().isShowOnlyPrivateConversationsEnabled
    )

    /**
     * Only setSearchMode writes this, so the flag and the bar visibility it drives stay in step.
     */
    internal var searchMode by mutableStateOf(false)
        private set

    /**
     * Read on every access rather than cached, so code that runs after a private chat toggle sees
     * the new value.
     */
    internal val isPrivateChatEnabled
        get() = User.current().isPrivateChatEnabled()

    //region components
    internal val titleComponent: TitleComponent = TitleComponent(TitleModel.createFor(this))

    /**
     * Created empty here; its model is configured by setupAvatarBar, which is a no-op while
     * private chat is off.
     */
    internal val avatarBarComponent: AvatarBarComponent = AvatarBarComponent(AvatarBarModel())

    /**
     * Created empty here; the search bar is configured and added as a header in onSetupComponents.
     */
    internal val searchBarComponent: SearchBarComponent = SearchBarComponent(SearchBarModel())

    /**
     * Created empty here; hidden and added to the body during setup.
     */
    internal val conversationsListEmptyComponent: ConversationsListEmptyComponent =
        ConversationsListEmptyComponent(ConversationsListEmptyModel())
    //endregion components

    //region bodyComponent
    @Composable
    fun startNewChatItem(onClickHandler: () -> Unit = {}) {
        val itemImagePadding = MNTheme.spaces.spacing150
        val horizontalPadding = MNTheme.spaces.spacing200

        // The whole full-width row is the click target, not only the icon or label.
        Row(
            modifier = Modifier
                .clickable { onClickHandler() }
                .fillMaxWidth()
                .padding(
                    horizontal = horizontalPadding,
                    vertical = itemImagePadding
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon uses the same string resource as the label for its content description.
            ImageComponent(
                model = ImageModel(
                    image = ImageResourceId(
                        imageResourceId = R.drawable.pencil_outline,
                        contentDescription = MNString.fromStringRes(R.string.add_new_chat_message)
                    )
                ),
                modifier = Modifier.size(56.dp)
            )
            TextComponent(
                model = TextModel(
                    text = MNString.fromStringRes(R.string.add_new_chat_message),
                    textColor = MNTheme.textPrimaryColor()
                ),
                style = MNTheme.newTypography.labelMediumBold,
                modifier = Modifier
                    .padding(
                        start = MNTheme.spaces.spacing150
                    )
            )
        }
    }

    // The list's item lambdas call in with the composer of the item they draw.
    internal fun startNewChatItem(onClickHandler: () -> Unit, composer: Composer, changed: Int) =
        composer.runComposable { startNewChatItem(onClickHandler) }
    //endregion bodyComponent

    override fun canBodyScroll(): Boolean = false

    /**
     * Headers appear in the order they are added: title, avatar bar, search bar, divider. The
     * empty component is added to the body before the list.
     */
    override fun onSetupComponents() {
        // The handler runs on each private chat toggle while the fragment is at least CREATED,
        // rebuilding the title icons and avatar bar for the new setting.
        TogglePrivateChatHandler().subscribeToEvent(this, Lifecycle.State.CREATED) {
            configureTitleRightIcons(titleComponent.model)
            setupAvatarBar()
            // Re-applying the current mode recomputes avatar bar visibility, because that
            // visibility depends on isPrivateChatEnabled.
            setSearchMode(searchMode)
        }
        titleComponent.apply {
            model.apply {
                setTitle(R.string.conversations)
                toggleBottomDivider(false)
                setColorStyle(TitleColorStyle.DEFAULT_DARK)
                setCornerStyle(0)
                setPrimaryLeftAsDrawer()
                // The right icons depend on network feature flags and the private chat setting, so
                // they are built by the shared helper the toggle handler also calls.
                configureTitleRightIcons(this)
            }

            // Attached only after the model is fully configured.
            attachToFragment(this@ConversationListFragment)
        }

        // The avatar bar model is configured before the component is added as a header.
        setupAvatarBar()
        addHeaderComponent(avatarBarComponent)

        searchBarComponent.apply {
            model.apply {
                setShowBackArrow(true)
                setShowBackArrowWhileEmpty(true)
                setShowWithFocus(true)
                setSearchHint(R.string.search)
                setOnBackArrowClickListener { setSearchMode(false) }

                // The initial mode follows any term already held by the model: a blank term starts
                // with the search bar hidden and the avatar bar shown.
                if (searchTerm.isBlank()) setSearchMode(false) else setSearchMode(true)

                setOnNewSearchTermListener {
                    // The term goes to the conversations, which load their first page for it.
                    searchTerm = it
                    SearchTermAction(this, 0).run()
                    // Launched in the fragment's lifecycle scope, so a fetch still in flight is
                    // cancelled when that scope ends.
                    lifecycleScope.launch { Conversations.nextPageLoadStrategy.fetchMore() }
                }
            }
        }
        addHeaderComponent(searchBarComponent)

        // Picks the static or semantic color variant through ifDarkLight.
        val dividerColor = ifDarkLight(
            staticVersion = MNColor.grey_3,
            semanticVersion = MNColor.semantic_placeholder
        )

        addHeaderComponent(DividerComponent.separator(dividerColor, true))

        // Starts hidden; its enabled state follows private chat at setup time, and a click opens
        // the member search.
        conversationsListEmptyComponent.apply {
            model.run {
                markEnabled(isPrivateChatEnabled)
                setOnClickHandler {
                    ConversationDialogHelper.showSearchMembers()
                }
                gone()
            }
            addBodyComponent(this@apply)
        }

        addBodyComponent {
            // The view model comes from a factory that is given this fragment. Collecting it as
            // state recomposes the list on each new emission.
            val conversations by viewModel(
                modelClass = ConversationListFragmentVM::class.java,
                factory = ConversationListFragmentVM
                    .ConversationListFragmentVMFactory(this@ConversationListFragment)
            ).conversations.collectAsState()

            val listState = rememberLazyListState()
            LazyColumn(
                modifier = Modifier.fillMaxHeight(),
                state = listState
            ) {
                // The fixed first item always shows, even when the conversation list is empty.
                item {
                    startNewChatItem { ConversationDialogHelper.showSearchMembers() }
                }
                // Keys come from conversation ids, so rows keep their state when the list
                // reorders. Lazy list keys must be unique, so two conversations with the same id
                // would fail.
                items(
                    count = conversations.size,
                    key = IndexedItemKey<Conversation>(
                        { _, conversation -> conversation.id },
                        conversations
                    ),
                    contentType = IndexedItemContentType(
                        conversations
                    ),
                    itemContent = ConversationListRow(
                        conversations,
                        this@ConversationListFragment
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
            }
        }
    }

    /**
     * Marking the avatar bar dirty after a view update makes it redraw with current data.
     */
    override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)
        avatarBarComponent.model.markDirty()
    }

    //region search mode
    internal fun setSearchMode(isActive: Boolean) {
        searchMode = isActive
        val isAvatarBarVisible = isPrivateChatEnabled

        // Searching always hides the avatar bar. Leaving search shows it only with private chat
        // on: leaving search with private chat off leaves both bars gone.
        if (isActive) {
            searchBarComponent.model.show()
            avatarBarComponent.model.gone()
        } else {
            searchBarComponent.model.gone()
            avatarBarComponent.model.toggleVisible(
                isAvatarBarVisible
            )
        }
    }
    //endregion search mode

    //region actions
    internal fun showMemberList(conversationId: String) {
        // Mode 2 when the GROUP_CHAT flag is on for the current network, otherwise 1.
        ConversationMemberFragment.create(
            conversationId,
            mode = if (Network.current().isFeatureFlagEnabled(FeatureFlag.GROUP_CHAT)) 2 else 1
        ).show()
    }

    internal fun showMoreMenu(conversation: Conversation) {
        // Runs the option picked in the more menu; the menus name it by these keys.
        val onMenuAction = MNConsumer<String> { selection ->
            val memberId = conversation.pairedMember?.id ?: -1L
            // Mute and leave pass this refresh so the conversation list is force-updated after the
            // change.
            val refresh = MNAction { Conversations.forceUpdate() }
            // Follow and block keys update the user's local follow or blacklist state in their
            // success action; failures are shown in an error dialog. Keys not listed here do
            // nothing.
            when (selection) {
                "toggle_mute" -> conversation.toggleMute(this, refresh)
                "leave" -> conversation.archive(this, refresh)
                "follow" -> NetworkPresenter.followUser(this, memberId, MNAction { User.current().toggleMemberFollow(memberId, true) }, MNConsumer { DialogUtil.showError(it) })
                "unfollow" -> NetworkPresenter.unFollowUser(this, memberId, MNAction { User.current().toggleMemberFollow(memberId, false) }, MNConsumer { DialogUtil.showError(it) })
                "block" -> NetworkPresenter.blacklistMember(this, memberId, MNAction { User.current().toggleMemberBlacklist(memberId, true) }, MNConsumer { DialogUtil.showError(it) })
                "unblock" -> NetworkPresenter.unBlacklistMember(this, memberId, MNAction { User.current().toggleMemberBlacklist(memberId, false) }, MNConsumer { DialogUtil.showError(it) })
            }
        }

        // Checked in order: single-user, group, all-member, thread. The first match picks the
        // menu. A single-user conversation without a paired member, or a conversation matching
        // none of these, shows no menu.
        if (conversation.isSingleUser) {
            val pairedMember = conversation.pairedMember
            if (pairedMember != null) {
                DialogUtil.showPairConversationMoreMenu(
                    Person.create(pairedMember),
                    conversation.id,
                    conversation.isMuted,
                    onMenuAction
                )
            }
        } else if (conversation.isGroupChat) {
            DialogUtil.showGroupConversationMoreMenu(conversation.id, conversation.isMuted, onMenuAction)
        } else if (conversation.isAllMemberChat) {
            DialogUtil.showAllMemberChatConversationMoreMenu(conversation.id, conversation.isMuted, onMenuAction)
        } else if (conversation.isThread) {
            DialogUtil.showThreadConversationMoreMenu(conversation.id, conversation.isMuted, onMenuAction)
        }
    }

    /**
     * The same block is passed as both callbacks to commitChanges, so it runs whichever callback
     * commitChanges invokes.
     */
    private fun commitChangesThen(block: () -> Unit) {
        User.current()
            .commitChanges(
                MBApplication.mainActivity,
                { block() },
                { block() }
            )
    }

    /**
     * The filter icon appears when either flag condition holds; one tap flips every filter whose
     * condition holds. With both on, a tap moving from (muted shown, not private-only) gives
     * (muted hidden, private-only).
     */
    internal fun configureTitleRightIcons(model: TitleModel) {
        val areMutedConversationsHidden = Network.current()
            .isFeatureFlagEnabled(TransitionalFeatureFlag.HIDE_MUTED_CONVERSATIONS)
        val isPrivateChatControlEnabled = Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT) &&
                Network.current().isFeatureFlagEnabled(FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL)

        if (areMutedConversationsHidden || isPrivateChatControlEnabled) {
            model.setPrimaryRightIcon(R.drawable.filter) {
                if (areMutedConversationsHidden) {
                    showMutedConversations = !showMutedConversations
                    User.current().toggleShowMutedConversations(showMutedConversations, true)
                }

                if (isPrivateChatControlEnabled) {
                    showOnlyPrivateConversations = !showOnlyPrivateConversations
                    User.current().toggleShowSpaceConversations(showOnlyPrivateConversations, true)
                }

                // The user changes are committed first, and the avatar bar is refreshed once the
                // commit calls back.
                commitChangesThen { avatarBarComponent.model.markDirty() }
            }
        }

        // Search is offered regardless of flags and enters search mode.
        model.setSecondaryRightIcon(R.drawable.search_bold) {
            setSearchMode(true)
        }

        // The plus icon exists only with private chat on. It is removed otherwise, so re-running
        // this after a toggle clears an icon set earlier.
        if (isPrivateChatEnabled) {
            model.setTertiaryRightIcon(R.drawable.plus) {
                ConversationDialogHelper.showSearchMembers()
            }
        } else {
            model.removeTertiaryRightItem()
        }
    }

    internal fun setupAvatarBar() {
        // With private chat off, the model keeps whatever configuration it already had.
        if (!isPrivateChatEnabled) return

        avatarBarComponent.model.apply {
            // Marked busy until the first presence load below finishes and marks the model dirty.
            markBusy()
            showFullName = true
            showSeeMore = true
            avatarIndicatorMode = Avatar.UpdateTrackingMode.ALL_STATUS
            backgroundColorRes = ifDarkLight(R.color.shared_background, R.color.grey_4)

            // Each call creates and registers a new network presence source; later data changes
            // mark the bar dirty through the handler.
            val dataSource = MemberPresence.createForNetwork()
            dataSource.setDataChangedHandler { markDirty() }
            dataSource.registerPresenceMonitoring()
            lifecycleScope.launch {
                dataSource.dataDidChange()
                markDirty()
            }
            this.dataSource = dataSource
            this.setOnAvatarClickListener {
                // Tapping an avatar sends a navigation command to that person's profile.
                sendNavigationCommand(NavigateToProfile(it.person.id))
            }
            // See more opens the same member search as the new chat row and the plus icon.
            onSeeMoreClickListener = MNConsumer { ConversationDialogHelper.showSearchMembers() }
        }
    }
    //endregion actions
}
