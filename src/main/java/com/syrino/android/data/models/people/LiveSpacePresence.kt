/*
 * Keeps the participant list of one live space in SpacePresence's memberList. The list is filled
 * by paged server loads and changed one attendee at a time by add, remove and role updates. Every
 * change posts on the app event bus. Appended entries produce an items-added event with a count
 * and start index. Replaced, removed or altered entries produce a refresh event. Changing the
 * search term empties the list and resets paging, so the next load starts over with the filter.
 */
package com.syrino.android.data.models.people

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.contracts.PageableModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.api.LiveSpacePresenceItemsAddedEvent
import com.syrino.android.features.live.api.LiveSpacePresenceRefreshedEvent
import com.syrino.android.features.live.api.LiveSpacePresenceSearchTermUpdatedEvent
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.ParticipantItem
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.selects.select

/**
 * The attendees of a live space, loaded page by page and kept current from realtime events. Each
 * change is posted on the event bus so open participant lists can follow it.
 */
class LiveSpacePresence private constructor(private val liveSpace: LiveSpace) : SpacePresence<ParticipantItem>() {

    /**
     * One attendee as the live space lists it.
     */
    class Presence(val attendee: LiveAttendeeData)

    /**
     * The next page to request. It advances only after a page arrives, so a failed load retries
     * the same page.
     */
    private var page = PageableModel.FIRST_PAGE

    /**
     * A new term starts the list again from the first page, loading only matching attendees.
     */
    var searchTerm: String = ""
        set(value) {
            // Stored before clear, so the reload asks for the new term. The event is posted after
            // the list is already empty.
            field = value
            clear()
            MBApplication.eventBus.send(LiveSpacePresenceSearchTermUpdatedEvent, MBApplication.scope)
        }

    /**
     * Each request for the next page runs loadPage.
     */
    override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy { loadPage() }

    override fun clear() {
        // Resetting the page before the base clear makes the next load request the first page
        // again.
        page = PageableModel.FIRST_PAGE
        super.clear()
    }

    fun add(attendee: LiveAttendeeAvatar) {
        // A rejoining attendee replaces the old entry instead of being listed twice.
        val replaced = memberList.removeAll { it is LiveAttendeeAvatar && it.id == attendee.id }
        memberList.add(attendee)
        if (replaced) {
            MBApplication.eventBus.send(LiveSpacePresenceRefreshedEvent, MBApplication.scope)
        } else {
            // Reports one item at the last index, e.g. with 5 entries after the add the event is
            // (1, 4).
            MBApplication.eventBus.send(LiveSpacePresenceItemsAddedEvent(1, memberList.lastIndex), MBApplication.scope)
        }
    }

    fun addWithRole(attendee: LiveAttendeeAvatar, role: LiveBroadcastRole) {
        attendee.role = role
        // The role is set before add, so the posted event already sees it.
        add(attendee)
    }

    fun remove(attendeeId: Long) {
        // Nothing is posted when no entry had that id.
        if (memberList.removeAll { it is LiveAttendeeAvatar && it.id == attendeeId }) {
            MBApplication.eventBus.send(LiveSpacePresenceRefreshedEvent, MBApplication.scope)
        }
    }

    /**
     * Changes the role of a listed attendee; an attendee not listed is left alone.
     */
    fun replaceWithRole(attendeeId: Long, role: LiveBroadcastRole) {
        val attendee = memberList.firstOrNull { it is LiveAttendeeAvatar && it.id == attendeeId } as? LiveAttendeeAvatar
            ?: return
        attendee.role = role
        MBApplication.eventBus.send(LiveSpacePresenceRefreshedEvent, MBApplication.scope)
    }

    private suspend fun loadPage(): PageLoadResult {
        val loaded = CompletableDeferred<List<Presence>>()
        val failed = CompletableDeferred<CommandError>()

        // The success callback goes through onModelUpdated, which appends the attendees and then
        // completes loaded. An error completes failed instead.
        liveSpace.getMembers(
            MBApplication.getMainActivity(),
            page,
            PAGE_SIZE,
            searchTerm,
            { attendees -> onModelUpdated(this, loaded, attendees.map { Presence(it) }) },
            { error -> failed.complete(error) }
        )

        // Suspends until one of the two callbacks completes its deferred, then returns that
        // outcome.
        return select {
            loaded.onAwait {
                // The page only advances on success. The result gives how many loaded and whether
                // more may follow: 25 loaded of 25 means more, 10 means this was the end.
                page++
                // A short page is the last one.
                PageLoadResult.Success(it.size, it.size >= PAGE_SIZE)
            }
            failed.onAwait { PageLoadResult.Error(it) }
        }
    }

    companion object {
        private const val PAGE_SIZE = 25

        @JvmStatic
        fun createForSpace(liveSpace: LiveSpace): LiveSpacePresence = LiveSpacePresence(liveSpace)

        /**
         * Adds a loaded page of attendees, then hands the page to whoever waits for it.
         */
        @JvmStatic
        fun onModelUpdated(
            presence: LiveSpacePresence,
            deferred: CompletableDeferred<List<Presence>>,
            presenceList: List<Presence>
        ) {
            // Read before adding, so the event names where the new items start. For example, 50
            // listed plus 25 loaded gives count 25 at index 50.
            val startIndex = presence.memberList.size
            presence.memberList.addAll(presenceList.map { LiveAttendeeAvatar.create(it.attendee) })
            MBApplication.eventBus.send(LiveSpacePresenceItemsAddedEvent(presenceList.size, startIndex), MBApplication.scope)
            // Completed last, so the list and the event are done before loadPage resumes.
            deferred.complete(presenceList)
        }
    }
}
