/*
 * Wraps a LiveSpaceData record as an observable LiveSpace. Most properties read straight from the
 * current data, so replacing it in refresh changes all of them at once. Realtime attendee updates
 * come in through updateFromRealtime, which rewrites the counts, adjusts the local participant
 * presence and resends a typed event on the application event bus. Network actions such as
 * joining, leaving, inviting, demoting, fetching members or speakers, and ending the space go
 * through NetworkPresenter. Invite and demote change the local presence only in their success
 * callbacks. Realtime listeners are added and removed on the space's private channel by
 * registerRealtimeEvent and unregisterRealtimeEvent.
 */
package com.syrino.android.app.models.spaces

import androidx.databinding.BaseObservable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.RealtimeSession
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.people.LiveSpacePresence
import com.syrino.android.features.live.api.LiveSpaceAttendeeDemotedEvent
import com.syrino.android.features.live.api.LiveSpaceAttendeeJoinedEvent
import com.syrino.android.features.live.api.LiveSpaceAttendeeLeftEvent
import com.syrino.android.features.live.api.LiveSpaceAttendeePromotedEvent
import com.syrino.android.features.live.api.LiveSpacePipModeUpdatedEvent
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.data.LiveVideoAttendeeUpdateData
import com.syrino.android.features.live.logging.LivestreamDebugLog
import com.syrino.android.features.live.logging.body.ApiRequestPromotionSentBody
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.realtime.LiveAttendeeGeneralActivityEvent
import com.syrino.android.features.live.realtime.LiveAttendeePromotionActivityEvent
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.math.RoundingMode
import timber.log.Timber

/**
 * spaceData is a var because refresh swaps in freshly fetched data, and every delegating getter
 * below then reports the new values without further copying.
 */
class LiveSpaceImpl(
    private var spaceData: LiveSpaceData
) : BaseObservable(), LiveSpace {

    override val type: String = "Live Space"

    override val siloName: MNString get() = MNString.fromStringRes(R.string.main_category_content)

    override val id get() = spaceData.id
    override val creatorId get() = spaceData.creatorId
    override val name get() = spaceData.name
    override val channelName get() = spaceData.channelName
    override val description get() = spaceData.description
    override val url get() = spaceData.url
    override val location get() = spaceData.location
    override val theme get() = spaceData.theme
    override val creator get() = spaceData.creator
    override val viewers get() = spaceData.viewers as List<PersonThinData> // concrete typing
    override val parentTag get() = Tag.create(spaceData.parentTag)
    override val aspectRatio get() = spaceData.aspectRatio
    override val isTransmitting get() = spaceData.isTransmitting
    override val isRecording get() = spaceData.isRecording

    override val updatedAt get() = spaceData.updatedAt
    override val lastActivityAt get() = spaceData.lastActivityAt
    /**
     * Derived from memberCount on each read, so it follows realtime count updates; FLOOR makes the
     * abbreviation round down.
     */
    override val abbreviatedCount get() = StringUtil.minifyNumber(memberCount, RoundingMode.FLOOR)
    override val createdAt get() = spaceData.createdAt
    override val hostCount get() = spaceData.hostCount
    override var memberCount: Int
        get() = spaceData.memberCount
        set(value) {
            spaceData.memberCount = value
            // 0 notifies listeners of all properties
            notifyPropertyChanged(0)
        }

    /**
     * Unlike memberCount, setting this does not notify observers.
     */
    override var remainingInvitesCount: Int
        get() = spaceData.remainingInvitesCount
        set(value) { spaceData.remainingInvitesCount = value }

    override val isValid get() = spaceData.isNotEmpty()
    override val isPortrait get() = AspectRatio.isPortrait(aspectRatio)

    /**
     * The custom setter ignores assignments of the current value, so the PiP event is only sent on
     * an actual change, such as false to true, and not on repeated sets.
     */
    override var isInPipMode: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                MBApplication.eventBus.send(LiveSpacePipModeUpdatedEvent(id, value), MBApplication.scope)
            }
        }

    /**
     * Created once at construction with this space, so the same presence object is kept across
     * refresh calls.
     */
    override val participantPresence = LiveSpacePresence.createForSpace(this)

    /**
     * Counts are written first for every event name, including unrecognised ones, which only
     * update the counts. Setting memberCount fires a property-change notification before the
     * presence list is touched.
     */
    override fun updateFromRealtime(eventName: String, data: LiveVideoAttendeeUpdateData) {
        memberCount = data.attendeeCount
        remainingInvitesCount = data.remainingInvitesCount

        when (eventName) {
            "attendee_joined" -> {
                val attendee = LiveAttendeeAvatar.create(data)
                participantPresence.add(attendee)
                MBApplication.eventBus.send(LiveSpaceAttendeeJoinedEvent(data), MBApplication.scope)
            }
            "attendee_left" -> {
                participantPresence.remove(data.attendeeId)
                MBApplication.eventBus.send(LiveSpaceAttendeeLeftEvent(data), MBApplication.scope)
            }
            "attendee_promoted" -> {
                participantPresence.replaceWithRole(data.attendeeId, LiveBroadcastRole.INVITEE)
                MBApplication.eventBus.send(
                    LiveSpaceAttendeePromotedEvent(
                        data.userFirstName, data.attendeeId, data.realtimeMessageUuid
                    ),
                    MBApplication.scope
                )
            }
            "attendee_demoted" -> {
                participantPresence.replaceWithRole(data.attendeeId, LiveBroadcastRole.VIEWER)
                MBApplication.eventBus.send(
                    LiveSpaceAttendeeDemotedEvent(
                        data.userFirstName, data.attendeeId
                    ),
                    MBApplication.scope
                )
            }
            "attendee_rejected" -> {
                participantPresence.replaceWithRole(data.attendeeId, LiveBroadcastRole.VIEWER)
            }
        }
    }

    /**
     * Order matters on success: the data is replaced before the space is cached and before
     * onSuccess runs, so both see the new values. On error, spaceData is left unchanged.
     */
    override fun refresh(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) = NetworkPresenter.getLiveSpace(handler, id, { data ->
        spaceData = data
        Spaces.cache(this)
        onSuccess.run()
    }, onError)

    /**
     * Each event object is built once, so the same instance can be passed to registerRealtimeEvent
     * and later to unregisterRealtimeEvent.
     */
    override val generalAttendeeEvent: RealtimeEvent = LiveAttendeeGeneralActivityEvent(this)
        get

    override val promotionAttendeeEvent: RealtimeEvent = LiveAttendeePromotionActivityEvent(this)
        get

    /**
     * A null event is a no-op. The channel name is read from the current spaceData at call time.
     */
    override fun registerRealtimeEvent(realtimeEvent: RealtimeEvent?) {
        Timber.d("Registering Receiver for General Live Attendee Events...")

        realtimeEvent?.let {
            RealtimeSession.registerPrivateEventListener(channelName, realtimeEvent)
        }
    }

    override fun unregisterRealtimeEvent(realtimeEvent: RealtimeEvent?) {
        Timber.d("Unregistering General Live Attendee Receiver...")

        realtimeEvent?.let {
            RealtimeSession.unregisterPrivateEventListener(channelName, realtimeEvent)
        }
    }

    override fun joinAsAttendee(
        handler: SubscriptionHandler,
        role: LiveBroadcastRole,
        onSuccess: MNConsumer<ChimeMeetingData>,
        onError: MNConsumer<CommandError>
    ) {
        Timber.d("Joining LiveSpace $id as an attendee...")
        NetworkPresenter.joinLiveAsAttendee(handler, id, role, onSuccess, onError)
    }

    override fun leaveAsAttendee(
        attendeeId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        Timber.d("Leaving LiveSpace $id as an attendee...")
        // No SubscriptionHandler is passed here, unlike join.
        NetworkPresenter.leaveLiveAsAttendee(null, id, attendeeId, onSuccess, onError)
    }

    override fun inviteLiveAttendees(
        handler: SubscriptionHandler?,
        attendees: List<LiveAttendeeAvatar>,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // singleOrNull yields null for an empty list or more than one attendee, so the promotion
        // debug log is written only when exactly one attendee is invited.
        attendees.singleOrNull()?.let { invitedAttendee ->
            LivestreamDebugLog.toLivestreamDebug(id, ApiRequestPromotionSentBody().apply {
                attendeeId = invitedAttendee.id
            })
        }
        NetworkPresenter.inviteLiveAttendees(
            handler,
            id,
            attendees.map { it.id },
            {
                // Local roles become INVITEE only after the server accepts the invite; on error
                // the presence list is left as it was.
                attendees.forEach { attendee ->
                    participantPresence.replaceWithRole(attendee.id, LiveBroadcastRole.INVITEE)
                }
                onSuccess.run()
            },
            { error -> onError.accept(error) }
        )
    }

    override fun demoteLiveAttendee(
        handler: SubscriptionHandler?,
        attendee: LiveAttendeeAvatar,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        NetworkPresenter.demoteLiveAttendee(
            handler, id, attendee.id,
            {
                // The local role is set to VIEWER only after the server confirms the demotion.
                participantPresence.replaceWithRole(attendee.id, LiveBroadcastRole.VIEWER)
                onSuccess.run()
            }, onError
        )
    }

    override fun getMembers(
        handler: SubscriptionHandler,
        page: Int,
        perPage: Int,
        term: String,
        onSuccess: MNConsumer<List<LiveAttendeeData>>,
        onError: MNConsumer<CommandError>
    ) {
        Timber.d("Fetching members from LiveSpace $id...")
        // Only the items of the paged response are passed on, so paging metadata is dropped.
        NetworkPresenter.getLiveSpaceAttendees(
            handler,
            id,
            page,
            perPage,
            term,
            onSuccess = { members -> onSuccess.accept(members.items) },
            onError = onError
        )
    }

    override fun getSpeakers(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<List<LiveAttendeeData>>,
        onError: MNConsumer<CommandError>
    ) {
        Timber.d("Fetching speakers from LiveSpace $id...")
        // Always requests page 1 with up to SPEAKERS_PER_PAGE (25) entries, an empty search term
        // and only the SPEAKER role, so at most 25 speakers are returned.
        NetworkPresenter.getLiveSpaceAttendees(
            handler,
            id,
            1,
            SPEAKERS_PER_PAGE,
            "",
            arrayOf(LiveBroadcastRole.SPEAKER),
            onSuccess = { speakers -> onSuccess.accept(speakers.items) },
            onError = onError
        )
    }

    override fun end(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        Timber.d("Leaving LiveSpace $id as a speaker...")
        NetworkPresenter.endLiveSpace(null, id, onSuccess, onError)
    }

    companion object {
        private const val SPEAKERS_PER_PAGE = 25
    }
}
