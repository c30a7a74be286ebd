/*
 * Shows the participant list of a live space as a popup screen, built from the LiveBroadcast that
 * `create` stores in the fragment arguments. `onAttach` empties the space's participantPresence
 * list. `onSetupComponents` then builds the header, the search bar, an adapter over that same list
 * and the recycler that shows it. Each event-bus event afterwards reloads the adapter from the
 * list, and a search term narrows it to matching rows. Tapping a row's more-menu opens a dialog
 * whose actions depend on whether the viewer created the broadcast and on the row's invite and
 * host state.
 */
package com.syrino.android.features.live.views.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.live.callbacks.LiveParticipantAction
import app.ui.dispatch.UiActionRunner
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.extensions.getEventBus
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.models.ParticipantItem
import com.syrino.android.features.live.models.ParticipantSectionItem
import com.syrino.android.features.live.models.ParticipantSeparatorItem
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.component.FullComponentFragment
import onboarding2.DispatchConsumer
import java.io.Serializable

class LiveSpaceParticipantsFragment: FullComponentFragment(), DisableSpaceContext {

    /**
     * Read from the "live_broadcast" argument written by `create`. requireArguments throws if the
     * fragment has no arguments, and the cast throws if the stored value is not a LiveBroadcast.
     * The first read happens in onAttach.
     */
    val broadcast by lazy {
        requireArguments().getSerializable("live_broadcast") as LiveBroadcast
    }

    /**
     * Recomputed on every read, so it always refers to the same LiveSpace object as
     * broadcast.liveSpace used elsewhere in this class.
     */
    val space: LiveSpace
        get() = broadcast.liveSpace

    val titleComponent = TitleComponent(TitleModel())
    val searchBarComponent = SearchBarComponent(SearchBarModel())
    /**
     * Assigned only in setupAdapter. The search listeners, the event-bus handler and
     * setupRecyclerView all read it, so none of them may run before setupAdapter.
     */
    lateinit var adapter: ComponentAdapter<ParticipantItem>

    // Swipe-to-dismiss is always disabled; assignments are ignored
    override var canSwipeToDismiss: Boolean
        get() = false
        set(value) {}

    override fun isPopupNavigation(): Boolean =
        true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The list is emptied before setupAdapter wraps it, so the adapter starts with no rows.
        // Rows appear when the event-bus handler in onViewCreated reassigns the data.
        broadcast.liveSpace.participantPresence.clear()
    }

    override fun onSetupComponents() {
        setBackgroundColorRes(ifDarkLight(R.color.tone_grey_900, R.color.semantic_fallback))
        setupHeader()
        setupSearch()
        // setupAdapter must come before setupRecyclerView, which reads the lateinit adapter.
        // setupSearch only captures adapter in listeners that run later, so it may come first.
        setupAdapter()

        setupRecyclerView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The event value is ignored. Every event, whatever its type, resets the adapter to the
        // whole participantPresence list while the lifecycle is at least CREATED.
        collectOnLifecycle(getEventBus().subscribe(), Lifecycle.State.CREATED) {
            adapter.data = space.participantPresence
        }
    }

    private fun setupHeader() {
        titleComponent.apply {
            model.apply {
                toggleBottomDivider(false)
                setColorStyle(TitleColorStyle.DEFAULT_DARK)
                setPrimaryLeftAsDismiss()
                setTitle(R.string.live_participants_title)
                // Only the broadcast's creator gets the add icon that leads to the invite flow.
                if (broadcast.isCreator) {
                    setPrimaryRightIcon(R.drawable.ic_add_white, this@LiveSpaceParticipantsFragment::askForInviteMembers)
                }
                // Flips the search bar's visibility on each tap. markDirty makes the change show
                // on screen.
                setSecondaryRightAsSearch { searchBarComponent.model.apply { toggleVisible(!isVisible) }.markDirty() }
            }

            attachToFragment(this@LiveSpaceParticipantsFragment)
        }

    }

    private fun setupSearch() {
        searchBarComponent.apply {
            model.apply {
                showBackArrow = true
                showBackArrowWhileEmpty = true
                showWithFocus = true
                setSearchHint(R.string.search_live_participants_hint)
                // Hides the bar, clears its term and puts back the unfiltered list. Without the
                // last step the rows would stay filtered after the bar closes.
                setOnBackArrowClickListener {
                    searchBarComponent.model.apply {
                        toggleVisible(false)
                        reset()
                    }.markDirty()

                    adapter.data = space.participantPresence
                }

                // The bar starts hidden unless the model already holds a non-blank term.
                toggleVisible(searchTerm.isNotBlank())

                // Section and separator rows are always dropped, so results are a flat list. For
                // example, [Section, Avatar A, Separator, Avatar B] with a term matching only B
                // gives [B]. Every other row is kept or dropped by the adapter's default filter.
                setOnNewSearchTermListener { search ->
                    adapter.data = space.participantPresence
                        .filter {
                            if (it is ParticipantSeparatorItem || it is ParticipantSectionItem) {
                                false
                            } else {
                                adapter.getDefaultFilter().filter(search, it)
                            }
                        }
                }
            }

            // Added before setupRecyclerView adds the recycler, so the search bar is the earlier
            // body component.
            addBodyComponent(this)
        }
    }

    private fun setupAdapter() {
        // Wraps the same participantPresence list that onAttach cleared. Each item is drawn by the
        // binder whose canBind accepts it: section items become text headers, Avatar items become
        // attribution rows, and separator items become dividers.
        adapter = ComponentAdapter.create(
            lifecycleScope,
            broadcast.liveSpace.participantPresence, requireContext())
            .apply {

                registerComponentBinder(object: ComponentBinder<ParticipantItem> {
                    override fun toString(): String {
                        return "Space Participants: Section Role Binder"
                    }

                    override fun createComponent(): BaseComponent<*, *> = TextComponent(TextModel())
                    override fun populateComponent(component: BaseComponent<*, *>, data: ParticipantItem) {
                        component as TextComponent
                        // These casts rely on canBind having accepted only ParticipantSectionItem.
                        // The role's value becomes the header text.
                        data as ParticipantSectionItem

                        component.model.text = data.role.value
                        component.model.setStyle(TextStyle.TEXT_STYLE_3_WHITE_BOLD)
                        component.model.markDirty()

                        component.withDefaultHorizontalMargins()
                        component.withTopPaddingRes(R.dimen.space_3)
                    }

                    override fun canBind(data: ParticipantItem): Boolean = data is ParticipantSectionItem
                })

                registerComponentBinder(object: ComponentBinder<ParticipantItem> {
                    override fun toString(): String {
                        return "Space Participant: Attribution Binder"
                    }

                    /**
                     * Return a [BaseComponent] to inflate for the item of data type [T].
                     */
                    override fun createComponent(): BaseComponent<*, *> = AttributionComponent(AttributionModel())

                    /**
                     * Bind [component] (which was created by [createComponent]) to [data].
                     */
                    override fun populateComponent(component: BaseComponent<*, *>, data: ParticipantItem) {
                        component as AttributionComponent

                        // Safe only because canBind accepts Avatar alone. The row may or may not
                        // also be a LiveAttendeeAvatar.
                        val avatar = data as Avatar

                        component.model.apply {
                            style = AttributionModel.Style.DETAIL_DARK
                            imageUrl = avatar.person.avatarUrl
                            titleText = MNString.fromString(avatar.person.fullName)
                            subTitleText = avatar.person.getAttributionTitle(broadcast.parentSpace)
                            // The invited badge needs both conditions. The viewer must be the
                            // broadcast's creator and the row must be a LiveAttendeeAvatar that is
                            // an invitee, so other viewers never see it.
                            badge = if (broadcast.isCreator && (data is LiveAttendeeAvatar && data.isInvitee)) {
                                BadgeModel.createInvitedBadge()
                            } else {
                                null
                            }
                            // The more-menu button is always shown, but its click listener is set
                            // only for LiveAttendeeAvatar rows. Other avatars get a button whose
                            // action does nothing.
                            shouldShowMoreMenuButton = true
                            onMoreMenuButtonClickListener = (data as? LiveAttendeeAvatar)?.let { attendee ->
                                MNAction { showParticipantMoreMenuDialog(attendee) }
                            } ?: MNAction { }
                        }.markDirty()
                    }

                    /**
                     * Whether this binder can bind data object [data].
                     */
                    override fun canBind(data: ParticipantItem): Boolean = data is Avatar
                })

                registerComponentBinder(object: ComponentBinder<ParticipantItem> {
                    override fun toString(): String {
                        return "Space Participant: Separator Binder"
                    }

                    override fun createComponent(): BaseComponent<*, *> {
                        // The divider color is picked for dark or light theme when the component
                        // is created. populateComponent ignores the item and only sets margins.
                        return DividerComponent.separator(ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder))
                    }

                    override fun populateComponent(component: BaseComponent<*, *>, data: ParticipantItem) {
                        component as DividerComponent
                        component.withDefaultHorizontalMargins()
                        component.withTopMarginRes(R.dimen.space_3)
                        component.model.markDirty()
                    }

                    override fun canBind(data: ParticipantItem): Boolean = data is ParticipantSeparatorItem

                })
            }
    }

    private fun setupRecyclerView() {
        addBodyComponent(
            RecyclerComponent(
                RecyclerModel().apply {
                    // Qualified so that it takes the fragment's adapter rather than
                    // RecyclerModel's own adapter property.
                    adapter = this@LiveSpaceParticipantsFragment.adapter
                    setMatchParentHeight()
                    isSwipeToRefreshEnabled = false
                    enableNestedScrolling = true
                    // Uses the fragment's context to lay out rows in a single scrolling list.
                    layoutManager = LinearLayoutManager(context)
                }))
    }

    /**
     * Opens the invite screen, unless there is nobody to invite or no invite left, which a dialog
     * explains instead.
     */
    private fun askForInviteMembers(gutter: IconGutterModel?) {
        // A null gutter ends the method without dispatching anything.
        DispatchConsumer(this, 3).accept(gutter ?: return)
    }

    /**
     * The dialog always starts with View profile and ends with Cancel, and role actions go between
     * them. If the viewer is the creator, an invitee row gets Cancel invite and Resend invite, a
     * host row gets Remove host, and an invitable row gets Invite to stage. If the viewer is not
     * the creator, only their own row gets an action: Decline invite if invited, or Leave stage if
     * a host. Any other case shows just the two fixed actions.
     */
    fun showParticipantMoreMenuDialog(avatar: LiveAttendeeAvatar) {
        // The creator of the space gets no role actions
        val isSpaceCreator = avatar.person.id == broadcast.liveSpace.creatorId
        val builder = SmallDialogBuilder()
        builder.withCancelIfGutterEmpty(false)
        builder.addAction(ActionWithTitle(R.string.profile_view_profile).apply {
            action = UiActionRunner(avatar, 23)
            style = ButtonStyle.ACTION_LIVE
        })
        if (!isSpaceCreator) {
            val isInvitee = avatar.isInvitee
            // isSelf compares the avatar's own id with attendeeId, while isSpaceCreator above
            // compares person.id with creatorId. Two different identifiers are in use.
            val isSelf = avatar.id == broadcast.attendeeId
            if (broadcast.isCreator) {
                // The invitee check comes before the host check. A row that is both an invitee and
                // a host only gets the invite actions.
                if (isInvitee) {
                    builder.addAction(ActionWithTitle(R.string.live_cancel_invite).apply {
                        action = LiveParticipantAction(this@LiveSpaceParticipantsFragment, avatar, 7)
                        style = ButtonStyle.ACTION_LIVE
                    })
                    builder.addAction(ActionWithTitle(R.string.live_resend_invite).apply {
                        action = LiveParticipantAction(this@LiveSpaceParticipantsFragment, avatar, 6)
                        style = ButtonStyle.ACTION_LIVE
                    })
                } else if (avatar.isHost()) {
                    builder.addAction(ActionWithTitle(R.string.live_remove_host).apply {
                        action = LiveParticipantAction(this@LiveSpaceParticipantsFragment, avatar, 5)
                        style = ButtonStyle.ACTION_LIVE
                    })
                } else if (avatar.invitable) {
                    builder.addAction(ActionWithTitle(R.string.live_invite_to_stage).apply {
                        action = LiveParticipantAction(this@LiveSpaceParticipantsFragment, avatar, 8)
                        style = ButtonStyle.ACTION_LIVE
                    })
                }
            } else if (isSelf) {
                if (isInvitee) {
                    builder.addAction(ActionWithTitle(R.string.live_decline_invite).apply {
                        action = LiveParticipantAction(this@LiveSpaceParticipantsFragment, avatar, 9)
                        style = ButtonStyle.ACTION_LIVE
                    })
                } else if (avatar.isHost()) {
                    builder.addAction(ActionWithTitle(R.string.live_leave_stage).apply {
                        action = LiveParticipantAction(this@LiveSpaceParticipantsFragment, avatar, 10)
                        style = ButtonStyle.ACTION_LIVE
                    })
                }
            }
        }
        // No action is assigned, so this button only carries the secondary style.
        builder.addAction(ActionWithTitle(R.string.action_cancel).apply {
            style = ButtonStyle.ACTION_SINGLE_SECONDARY
        })
        builder.show()
    }

    companion object {
        @JvmStatic
        fun create(broadcast: LiveBroadcast): LiveSpaceParticipantsFragment {
            val fragment = LiveSpaceParticipantsFragment()
            // A freshly built fragment normally has null arguments, so a new Bundle is used. The
            // key must match the one read by `broadcast`, and the cast throws if the value is not
            // Serializable.
            val arguments = fragment.arguments ?: Bundle()
            val argumentMap = linkedMapOf<String, Any>("live_broadcast" to broadcast)
            for ((key, value) in argumentMap) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
