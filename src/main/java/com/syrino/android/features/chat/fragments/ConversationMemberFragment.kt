/*
 * Shows a list of members, drawn either from a member list passed in the arguments or from a
 * space, in one of three modes read from the arguments that create writes. Tapping a row goes to
 * deselectMember if the row is already selected, and to handleSelectAction otherwise. In
 * multi-select mode, each choice is added to selectedPresence, which feeds the avatar bar, the
 * title text, the enabled state of the Next button, and the members passed on when Next is
 * pressed. Terms typed in the search bar are forwarded to chatStartMembers, and the adapter
 * redraws the rows from there. onSetupComponents must run before onResume or any click handler,
 * because it assigns the lateinit adapter and chatStartMembers.
 */
package com.syrino.android.features.chat.fragments

import android.os.Bundle
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.people.ChatSelectedMemberPresence
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.chat.component.start.ChatSelectableMemberModel
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.data.start.ChatSelectableMembers
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.SelectableMemberListItemComponent
import com.syrino.android.ui.components.SelectableMemberModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import timber.log.Timber

class ConversationMemberFragment : FullComponentFragment(), DisableSpaceContext {

    private val titleComponent   = TitleComponent(TitleModel.createFor(this))
    private val searchBar        = SearchBarComponent(SearchBarModel())
    private val memberList      = RecyclerComponent(RecyclerModel())
    internal val avatarBar        = AvatarBarComponent(AvatarBarModel())

    /**
     * Assigned only in onSetupComponents, so calling handleSelectAction or deselectMember before
     * then throws UninitializedPropertyAccessException.
     */
    internal lateinit var chatStartMembers: ChatSelectableMembers
    private lateinit var adapter: LegacyComponentAdapter<ChatSelectableMemberModel>
    /**
     * Starts empty, and is the single source for the title text, the Next button state, the avatar
     * bar contents and the initialMembers sent on Next.
     */
    private val selectedPresence = ChatSelectedMemberPresence(mutableListOf())

    /**
     * Remembers the last state pushed to the title model, so the button is switched on only at the
     * transition from disabled to enabled.
     */
    private var primaryRightEnabled = false

    override fun isPopupNavigation() = true

    /**
     * The body never scrolls as a whole; scrolling is left to the recycler, which canScrollDown
     * and canScrollUp query first.
     */
    override fun canBodyScroll(): Boolean {
        return false
    }

    override fun canScrollDown(): Boolean {
        return memberList.recycler.canScrollVertically(1) || super.canScrollDown()
    }

    override fun canScrollUp(): Boolean {
        return memberList.recycler.canScrollVertically(-1) || super.canScrollUp()
    }

    /**
     * Read from the arguments on every access; with no KEY_MODE it falls back to 0, which is
     * PROFILE_VIEWER.
     */
    private val mode: Int get() = getArgumentSafe(KEY_MODE, 0)

    /**
     * Acts on a tap of an unselected row according to mode; an int that matches no mode does
     * nothing here except the final button update.
     */
    internal fun handleSelectAction(data: PersonThinData) {
        when (mode) {
            ConversationMemberListMode.PROFILE_VIEWER -> sendNavigationCommand(NavigateToProfile(data.id))
            ConversationMemberListMode.SINGLE_SELECT -> PairConversationDetailFragment.launchForMember(data)
            ConversationMemberListMode.MULTI_SELECT -> {
                chatStartMembers.toggleMemberSelection(data.id)
                selectedPresence.add(ChatSelectedMemberAvatar(data, avatarBar.model))
                avatarBar.model.markDirty()
                // When the selection fills up, every unselected row is disabled, so nothing more
                // can be picked until deselectMember calls enableAll.
                if (selectedPresence.isFull) {
                    chatStartMembers.disableAllUnselected()
                }
                updateTitle()
                searchBar.clearIfFocused()
            }
        }
        // Runs in every mode, not only in multi-select, so the button state always follows
        // selectedPresence.
        updatePrimaryRightState()
    }

    /**
     * Undoes a multi-select choice: the member is removed by id, its selection is explicitly set
     * to false rather than toggled, and all rows are re-enabled because the selection can no
     * longer be full.
     */
    internal fun deselectMember(data: PersonThinData) {
        selectedPresence.remove(data.id)
        avatarBar.model.markDirty()
        chatStartMembers.toggleMemberSelection(data.id, false)
        chatStartMembers.enableAll()
        updateTitle()
        updatePrimaryRightState()
    }

    /**
     * Covers three cases: when nothing is selected, the button is disabled and the flag cleared;
     * on the first selection, it is enabled; on later selections, nothing changes. For example,
     * picking two members enables the button once, and removing both disables it again.
     */
    private fun updatePrimaryRightState() {
        when {
            selectedPresence.isEmpty() -> {
                titleComponent.model.togglePrimaryRightEnabled(false)
                primaryRightEnabled = false
            }
            !primaryRightEnabled -> {
                titleComponent.model.togglePrimaryRightEnabled(true)
                primaryRightEnabled = true
            }
        }
    }

    /**
     * Update the title text to reflect current number of selected members
     */
    private fun updateTitle() {
        // For example, with 3 of the allowed members chosen, the title is formatted from "3" and
        // the plural member text; with none chosen, or with the limit reached, a fixed string is
        // used instead.
        titleComponent.model.setTitle(
            when{
                selectedPresence.isEmpty() -> resolveString(R.string.chat_members_start_conversation)
                selectedPresence.isFull -> resolveString(R.string.selectable_member_max_chat_members_selected)
                else -> {
                    val memberText = resolveString(R.string.member_title_plural)
                    val selectedStr = selectedPresence.count().toString()
                    resolveString(R.string.selectable_member_selected_amount, selectedStr, memberText)
                }
            }
        )
        titleComponent.model.markDirty()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes all rows and reattaches the adapter on every resume, so selection and disabled
        // states drawn while the fragment was away are rebuilt.
        adapter.notifyDataSetChanged()
        memberList.model.adapter = adapter
    }

    override fun onSetupComponents() {
        setBackgroundColorRes(ifDarkLight(R.color.black, R.color.white))

        // The partial list wins whenever its key is present, and create stores that key only for a
        // non-empty list; otherwise members come from KEY_SPACE_ID, which defaults to the current
        // network's id.
        chatStartMembers = when {
            hasArgumentSafe(KEY_PARTIAL_CONVERSATION_MEMBERS) -> {
                ChatSelectableMembers.createFromList(getArgumentSafe(KEY_PARTIAL_CONVERSATION_MEMBERS, arrayListOf<PersonThinData>()))
            }
            else -> {
                ChatSelectableMembers.create(getArgumentSafe(KEY_SPACE_ID, Network.current().id))
            }
        }.apply {
            excludeCurrentUser(true)
        }

        // The adapter is registered as an observer of chatStartMembers, so changes from search or
        // selection reach the rows.
        adapter = LegacyComponentAdapter.create(this, chatStartMembers, requireContext()).apply {
            addObservable(chatStartMembers, this)
            registerComponentBinder(object : ComponentBinder<ChatSelectableMemberModel> {
                // Accepts every item, so this one binder builds every row of the list.
                override fun canBind(data: ChatSelectableMemberModel) = true

                override fun createComponent(): BaseComponent<*, *> {
                    return SelectableMemberListItemComponent(ChatSelectableMemberModel())
                }

                override fun toString(): String {
                    return "Members List Item"
                }

                override fun populateComponent(
                    component: BaseComponent<*, *>,
                    data: ChatSelectableMemberModel
                ) {
                    (component as SelectableMemberListItemComponent).model.copy(data)
                    (component.model as SelectableMemberModel).apply {
                        // Members the current user cannot chat privately with are disabled.
                        if (!User.current().isPrivateChatEnabled(component.model.memberData)) {
                            markDisabled()
                        }

                        // An unknown mode int is logged and treated as single select.
                        val multiSelect = when (mode) {
                            ConversationMemberListMode.PROFILE_VIEWER -> false
                            ConversationMemberListMode.SINGLE_SELECT -> false
                            ConversationMemberListMode.MULTI_SELECT -> true
                            else -> {
                                Timber.e("Unknown mode: $mode")
                                false
                            }
                        }
                        isMultiSelectEnabled = multiSelect

                        setOnClickHandler {
                            if (isSelected) {
                                deselectMember(memberData)
                            } else {
                                handleSelectAction(memberData)
                            }
                            // Rebinds every row after each tap, so changes that enableAll or
                            // disableAllUnselected made to other rows become visible.
                            notifyDataSetChanged()
                        }

                        markDirty()
                    }
                }
            })
            // The two handlers are identical: after a fetch, whichever way it ends, the list model
            // is marked dirty so it redraws.
            setPostFetchEventHandlers(
                { memberList.model.markDirty() },
                { memberList.model.markDirty() }
            )
        }

        when (mode) {
            ConversationMemberListMode.PROFILE_VIEWER -> {
                // If no count was passed, 0 is only logged and still shown in the title; this mode
                // gets a back button instead of Next.
                val count = getArgumentSafe(KEY_MEMBER_COUNT, 0)
                titleComponent.model.apply {
                    setTitle(resolveString(R.string.selectable_member_selected_amount, count.toString(), resolveString(R.string.member_title_plural_short)))
                    if (count == 0) {
                        Timber.e("Member count should not be 0")
                    }
                    toggleBottomDivider(false)
                    setColorStyle(TitleColorStyle.DEFAULT_DARK)
                    setCornerStyle(0)
                    setPrimaryLeftAsBack()
                }
            }
            else -> titleComponent.model.apply {
                setTitle(R.string.chat_members_start_conversation)
                toggleBottomDivider(false)
                setColorStyle(TitleColorStyle.DEFAULT_DARK)
                setCornerStyle(0)
                // Reads selectedPresence when the button is clicked, not when it is set up, so the
                // members chosen by then are the ones passed on.
                setPrimaryRightButton(R.string.button_next) {
                    sendNavigationCommand(
                        ConversationFragment.create(
                            initialMembers = selectedPresence.selectedMembers
                        )
                    )
                }
            }
        }

        titleComponent.apply {
            // Applied after the mode branch, so both modes end up with the same color style before
            // the title is attached.
            model.setColorStyle(TitleColorStyle.DEFAULT_DARK)
            attachToFragment(this@ConversationMemberFragment)
        }

        // selectedPresence is still empty at this point, so this call starts the button disabled.
        updatePrimaryRightState()

        searchBar.apply {
            model.apply {
                setShowBackArrow(true)
                setSearchTerm(getArgumentSafe(KEY_SEARCH_TERM, String.empty()))
                setSearchHint(R.string.search_members)
                setOnBackArrowClickListener {
                    requestBack()
                }
                // Every new term re-queries chatStartMembers; the initial term comes from
                // KEY_SEARCH_TERM and defaults to empty.
                setOnNewSearchTermListener { searchTerm ->
                    chatStartMembers.searchChatMembers(searchTerm)
                }
            }
        }

        avatarBar.apply {
            model.apply {
                showFullName = true
                // The avatar bar draws straight from selectedPresence, which is why each change to
                // it is followed by markDirty on this model.
                dataSource = selectedPresence
                avatarIndicatorMode = Avatar.UpdateTrackingMode.ALL_STATUS
                setBackgroundColorRes(ifDarkLight(R.color.grey_4, R.color.white))
                setOnAvatarClickListener { view ->
                    if (view is ChatSelectedMemberAvatar) {
                        val data = view.memberData ?: return@setOnAvatarClickListener
                        deselectMember(data)
                        view.markDirty()
                    }
                }
            }
        }

        memberList.apply {
            model.apply {
                layoutManager = LinearLayoutManager(this@ConversationMemberFragment.context)
                adapter = this@ConversationMemberFragment.adapter
                setMatchParentHeight()
                isSwipeToRefreshEnabled = false
                alignEmptyStateComponentToParentTop()
                emptyStateComponent = (
                    TextComponent.create(R.string.empty_no_conversations, TextStyle.TEXT_STYLE_3_WHITE_REGULAR).apply {
                        withTopMarginRes(R.dimen.margin_large)
                        setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
                    }
                )
            }
        }

        // The order of these calls sets the header order; profile viewer mode has no search bar.
        if (mode != ConversationMemberListMode.PROFILE_VIEWER) addHeaderComponent(searchBar)
        addHeaderComponent(avatarBar)
        addHeaderComponent(DividerComponent.separator(ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder), true))
        addBodyComponent(memberList)
    }

    companion object {
        /**
         * Opens the chat of [data], a conversation the server already has, once it is loaded.
         */
        @Suppress("FunctionName", "RedundantSuspendModifier")
        internal suspend fun ConversationMemberLoad(fragment: ConversationMemberFragment, data: ConversationData) =
            Conversations.getOrFetch(
                context = fragment,
                id = data.id,
                onSuccess = { conversation -> sendNavigationCommand(NavigateToChat(conversation)) },
                onError = { error -> Timber.w("Could not load conversation %d: %s", data.id, error.message) },
            )

        /**
         * These keys are shared by create, which writes them, and by the reads in the fragment.
         */
        private const val KEY_SEARCH_TERM = "search_term"
        private const val KEY_MODE = "mode"
        private const val KEY_SPACE_ID = "space_id"
        private const val KEY_PARTIAL_CONVERSATION_MEMBERS = "partial_conversation_members"
        private const val KEY_MEMBER_COUNT = "member_count"

        /**
         * Create a new instance of this fragment
         *
         * @param spaceId space whose members are listed
         */
        @JvmOverloads
        @JvmStatic
        fun create(
            searchTerm: String = String.empty(),
            spaceId: Long = Network.current().id,
            mode: Int = ConversationMemberListMode.PROFILE_VIEWER,
            partialConversationMembers: List<PersonThinData> = mutableListOf(),
            memberCount: Int = 0
        ): ConversationMemberFragment {
            return ConversationMemberFragment().apply {
                // Values are added to any bundle already present rather than replacing it, and the
                // mode and count are stored even when they equal their defaults.
                isSkipOnBack = true
                val bundle = arguments ?: Bundle()
                val values = mutableMapOf<String, Any>(
                    KEY_SEARCH_TERM to searchTerm,
                    KEY_MODE to mode,
                    KEY_SPACE_ID to spaceId,
                    KEY_MEMBER_COUNT to memberCount,
                )
                if (partialConversationMembers.isNotEmpty()) {
                    // Copied into an ArrayList so the value is Serializable, and stored only when
                    // non-empty, so an empty list falls back to listing the space.
                    values[KEY_PARTIAL_CONVERSATION_MEMBERS] = ArrayList(partialConversationMembers)
                }
                for ((key, value) in values) {
                    // String, Int, Long and ArrayList are all Serializable, so this cast holds for
                    // every value placed in the map above.
                    bundle.putSerializable(key, value as Serializable)
                }
                arguments = bundle
            }
        }
    }

    /**
     * With SOURCE retention the annotation is gone at runtime, so modes are plain ints and nothing
     * stops an out-of-range value from reaching the when branches.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ConversationMemberListMode {
        companion object {
            /**
             * View a members profile
             */
            const val PROFILE_VIEWER = 0

            /**
             * Select a single member and open a conversation with them
             */
            const val SINGLE_SELECT = 1

            /**
             * Select members for a new conversation
             */
            const val MULTI_SELECT = 2
        }
    }
}
