/*
 * Tabbed screen for an event's RSVP lists, with the event card carried in the fragment arguments.
 * During setup it shows a loading dialog while the owning space is fetched, then hands that space,
 * together with the completion action, to CallbackDispatcher2. Each call to fetchForSpace adds one
 * RsvpMembersList tab and records its answer. Each list's occurrence listener then sends the new
 * occurrence to every recorded tab through fetchForInstance.
 */
package com.syrino.android.features.events.screens

import android.os.Bundle
import app.dispatch5.CallbackDispatcher2
import callbacks.SwitchAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.extensions.empty
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import java.io.Serializable

/**
 * The members who answered an event, one tab per answer and one for those who did not answer.
 * On a recurring event, moving to another occurrence in one tab moves every tab there.
 */
class RsvpMembersFragment : LegacyBaseTabbedParentFragment(), DisableSpaceContext
{
    // Read lazily, so the arguments must hold a card under ARGUMENT_EVENT_CARD by first access. A
    // missing or wrong value throws then.
    private val card: EventCard by lazy { requireArguments().getSerializable(ARGUMENT_EVENT_CARD) as EventCard }

    /**
     * The event the more menu acts on.
     */
    val menuAnchor: EventCard
        get() = card

    /**
     * The last choice made in the more menu.
     */
    var requestId: String = String.empty()

    /**
     * The answers that have a tab, so an occurrence change can move every tab.
     */
    private val rsvpTypes = mutableSetOf<RsvpResponse>()

    override fun onSetupParent(onComplete: MNAction)
    {
        // The lists read the space as they load, so it is fetched before the tabs are set up.
        LoadingDialog.showDark()
        // onComplete is not run here; it goes to the dispatcher along with the fetched space.
        OwnableSpace.getOrFetch(this, card.owningSpaceId, { space ->
            CallbackDispatcher2(this, onComplete, 5).acceptThrows(space)
        }, { LoadingDialog.close() })
    }

    override fun onPopulateParent()
    {
        setTitle(card.postTitle)
        setTitleLeftBackOrDismiss()
        setTitleRightIcon(R.drawable.ic_more, SwitchAction(this, RSVP_MENU_ACTION))
    }

    /**
     * Adds the tab of members who gave [rsvpType] to the event in [space].
     */
    fun fetchForSpace(space: OwnableSpace, rsvpType: RsvpResponse)
    {
        val list = RsvpMembersList.create(space, card, rsvpType)
        // Because rsvpTypes is a set, adding the same answer twice keeps one entry, and that tab
        // is moved once per change.
        rsvpTypes.add(rsvpType)
        // The listener reads the set when it fires, so tabs added after this one are moved too.
        list.setOnInstanceIndexChangedListener { instanceIndex ->
            rsvpTypes.forEach { fetchForInstance(instanceIndex, it) }
        }
        registerTab(rsvpType.value, rsvpType.displayString.get(requireContext()), list)
    }

    /**
     * Moves the tab of [rsvpType] to the occurrence [instanceIndex] of the event.
     */
    fun fetchForInstance(instanceIndex: String, rsvpType: RsvpResponse)
    {
        (getChildFragment(rsvpType.value) as? RsvpMembersList)?.updateInstance(instanceIndex)
    }

    companion object
    {
        private const val ARGUMENT_EVENT_CARD = "event_card"

        /** SwitchAction mode that shows the more menu of an RSVP list. */
        private const val RSVP_MENU_ACTION = 29

        @JvmStatic
        fun create(card: EventCard): RsvpMembersFragment
        {
            val fragment = RsvpMembersFragment()
            // The card is stored as a Serializable to match the getSerializable read in card.
            fragment.arguments = Bundle().apply { putSerializable(ARGUMENT_EVENT_CARD, card as Serializable) }
            return fragment
        }
    }
}
