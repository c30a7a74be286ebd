package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.live.callbacks.InviteSpeakerArgumentProvider
import app.live.callbacks.InviteSpeakerConsumer
import app.ui.dispatch.UiActionRunner
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.chat.fragments.ActionSwitchRunnable
import com.syrino.android.features.live.components.LiveSelectableAttendeeModel
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.models.LiveSelectableAttendees
import com.syrino.android.features.live.models.people.LiveSelectedAttendeePresence
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.SelectableMemberListItemComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.PaginationResult
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Lets the broadcast's creator pick attendees of the live space and invite them on stage, at most
 * as many as the space has invites left. Tapping a picked attendee again drops them.
 */
@Suppress("UNCHECKED_CAST")
class InviteSpeakerFragment : FullComponentFragment(), DisableSpaceContext
{
    /**
     * Read lazily from the arguments; the Java argument providers read it through this field.
     */
    @JvmField
    val broadcastDelegate: Lazy<LiveBroadcast> = lazy(InviteSpeakerArgumentProvider(this, 0) as () -> LiveBroadcast)

    /**
     * The broadcast the invites are sent for.
     */
    val model: Lazy<LiveBroadcast>
        get() = broadcastDelegate

    /**
     * The attendees that can be picked, loaded page by page and searched.
     */
    val selectableAttendees: LiveSelectableAttendees by lazy(InviteSpeakerArgumentProvider(this, 1) as () -> LiveSelectableAttendees)

    /**
     * The attendees picked so far.
     */
    val selectionDataModel: LiveSelectedAttendeePresence by lazy(InviteSpeakerArgumentProvider(this, 2) as () -> LiveSelectedAttendeePresence)

    val titleComponent = TitleComponent(TitleModel.createFor(this))
    val searchBarComponent = SearchBarComponent(SearchBarModel())
    val recyclerComponent = RecyclerComponent(RecyclerModel())
    var recyclerAdapter: LegacyComponentAdapter<LiveSelectableAttendeeModel>? = null

    private val attendeeSearch = AttendeeSearch()

    override fun isPopupNavigation() = true

    override fun canBodyScroll(): Boolean = false

    /**
     * The search over the attendees that can be picked.
     */
    fun memberSearch(): AttendeeSearch = attendeeSearch

    /**
     * The attendees picked so far.
     */
    fun selectionModel(): LiveSelectedAttendeePresence = selectionDataModel

    override fun onSetupComponents()
    {
        setBackgroundColorRes(ifDarkLight(R.color.black, R.color.white))

        titleComponent.apply {
            model.apply {
                setTitle(R.string.live_invite_speakers_title)
                toggleBottomDivider(false)
                setColorStyle(TitleColorStyle.DEFAULT_DARK)
                setPrimaryLeftAsBack()
                setPrimaryRightButton(
                    R.string.live_invite_speakers_button,
                    InviteSpeakerConsumer<ButtonGutterModel>(this@InviteSpeakerFragment, 0) as MNConsumer<ButtonGutterModel?>
                )
                // The search icon gives way to the search bar until its back arrow is tapped.
                setSecondaryRightAsSearch {
                    toggleSecondaryRightVisible()
                    searchBarComponent.model.toggleVisible(true).markDirty()
                    markDirty()
                }
            }
            attachToFragment(this@InviteSpeakerFragment)
        }
        updateInviteButton()

        searchBarComponent.model.apply {
            setShowBackArrow(true)
            setShowWithFocus(true)
            setSearchHint(R.string.live_invite_speakers_search_hint)
            setOnBackArrowClickListener(UiActionRunner(this@InviteSpeakerFragment, 22))
            setOnNewSearchTermListener {
                ActionSwitchRunnable(this@InviteSpeakerFragment, searchBarComponent.model, 18).run()
            }
            gone()
        }

        recyclerAdapter = LegacyComponentAdapter.create(this, selectableAttendees, requireContext()).apply {
            registerComponentBinder(object : ComponentBinder<LiveSelectableAttendeeModel> {
                override fun canBind(data: LiveSelectableAttendeeModel) = true

                override fun createComponent(): BaseComponent<*, *> =
                    SelectableMemberListItemComponent(LiveSelectableAttendeeModel())

                override fun toString(): String = "Invite Speaker: Attendee Binder"

                override fun populateComponent(component: BaseComponent<*, *>, data: LiveSelectableAttendeeModel)
                {
                    (component as SelectableMemberListItemComponent).model.apply {
                        copy(data)
                        isMultiSelectEnabled = true
                        setOnClickHandler {
                            toggleAttendee(data)
                            notifyDataSetChanged()
                        }
                    }.markDirty()
                }
            })
            // A loaded page keeps the picked attendees ticked and redraws the list.
            setPostFetchEventHandlers(
                InviteSpeakerConsumer<PaginationResult>(this@InviteSpeakerFragment, 1),
                MNConsumer { recyclerComponent.model.markDirty() }
            )
        }

        recyclerComponent.model.apply {
            layoutManager = LinearLayoutManager(this@InviteSpeakerFragment.context)
            adapter = recyclerAdapter
            setMatchParentHeight()
            isSwipeToRefreshEnabled = false
        }

        addHeaderComponent(searchBarComponent)
        addHeaderComponent(DividerComponent.separator(ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder), true))
        addBodyComponent(recyclerComponent)
    }

    /**
     * Picks the attendee, or drops them when already picked. A full selection disables the rest
     * until one is dropped.
     */
    private fun toggleAttendee(attendee: LiveSelectableAttendeeModel)
    {
        if (attendee.isSelected)
        {
            selectionDataModel.remove(attendee.attendeeId)
            selectableAttendees.toggleMemberSelection(attendee.attendeeId, false)
            selectableAttendees.enableAll()
        }
        else if (!selectionDataModel.isFull)
        {
            selectableAttendees.toggleMemberSelection(attendee.attendeeId, true)
            selectionDataModel.add(LiveAttendeeAvatar().apply {
                person = attendee.memberData
                // The person's id is the user's; invites go by attendee id.
                id = attendee.attendeeId
            })
            if (selectionDataModel.isFull)
            {
                selectableAttendees.disableAllUnselected()
            }
        }
        updateInviteButton()
    }

    private fun updateInviteButton()
    {
        titleComponent.model.togglePrimaryRightEnabled(!selectionDataModel.isEmpty()).markDirty()
    }

    /**
     * Searching starts the attendee list again from its first page, loading only matches.
     */
    inner class AttendeeSearch
    {
        fun setSearchTerm(searchTerm: String)
        {
            if (searchTerm == selectableAttendees.searchTerm) return

            selectableAttendees.clear()
            selectableAttendees.searchTerm = searchTerm
            recyclerAdapter?.notifyDataSetChanged()
        }
    }

    companion object
    {
        @JvmStatic
        fun create(broadcast: LiveBroadcast): InviteSpeakerFragment
        {
            return InviteSpeakerFragment().apply {
                isSkipOnBack = true
                arguments = (arguments ?: Bundle()).apply {
                    putSerializable("broadcast", broadcast)
                }
            }
        }
    }
}
