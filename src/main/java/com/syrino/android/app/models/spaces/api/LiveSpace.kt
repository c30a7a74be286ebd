/*
 * Defines the contract for a live audio/video space: its display state, attendee counts and
 * callback-driven operations for listing members and speakers, joining, inviting, demoting,
 * leaving and ending. Every operation reports its outcome through success or error consumers
 * instead of a return value. EMPTY is a null object that answers every operation with a generic
 * error, so callers can hold a LiveSpace without null checks. The companion acts as the
 * repository, reading and writing the shared Spaces cache and falling back to NetworkPresenter
 * calls when no usable cached instance exists.
 */
package com.syrino.android.app.models.spaces.api

import app.onboarding.callbacks.NavigationAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.people.LiveSpacePresence
import com.syrino.android.extensions.empty
import com.syrino.android.features.chat.fragments.ActionSwitchRunnable
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.data.LiveSpaceUsageData
import com.syrino.android.features.live.data.LiveVideoAttendeeUpdateData
import com.syrino.android.features.live.data.body.LiveSpaceBody
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.presenters.utils.SubscriptionHandler
import callbacks2.ResultConsumer
import app.live.LiveBroadcastConsumer
import app.responses.FetchResultConsumer
import timber.log.Timber

interface LiveSpace : NonOwnableSpace
{
    val parentTag: Tag
    val channelName: String
    // Preformatted text for display, kept separate from the numeric memberCount.
    val abbreviatedCount: String
    val participantPresence: LiveSpacePresence
    val creator: PersonTinyData
    val url: String
    var isInPipMode: Boolean
    val isTransmitting: Boolean
    val isRecording: Boolean
    val aspectRatio: Float
    val isPortrait: Boolean
    // Mutable so that realtime updates or local actions can adjust it without refetching the whole
    // space.
    var memberCount: Int
    val hostCount: Int

    /**
     * The amount of invites still available to this Live Space.
     */
    var remainingInvitesCount: Int

    val viewers: List<PersonThinData>

    // Realtime subscriptions for attendee changes. They are nullable because EMPTY has none, so
    // register and unregister accept null.
    val generalAttendeeEvent: RealtimeEvent?
    val promotionAttendeeEvent: RealtimeEvent?

    fun getMembers(
        handler: SubscriptionHandler,
        page: Int,
        perPage: Int,
        term: String,
        onSuccess: MNConsumer<List<LiveAttendeeData>> = ResultConsumer(6),
        onError: MNConsumer<CommandError> = ResultConsumer(7)
    ): Unit

    /**
     * Fetches a list of live attendees that are speaking on stage, referred to as "Speakers".
     */
    fun getSpeakers(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<List<LiveAttendeeData>>,
        onError: MNConsumer<CommandError>
    ): Unit

    // The role defaults to LiveBroadcastRole.EMPTY. On success the consumer receives the
    // ChimeMeetingData needed to connect to the meeting.
    fun joinAsAttendee(
        handler: SubscriptionHandler,
        role: LiveBroadcastRole = LiveBroadcastRole.EMPTY,
        onSuccess: MNConsumer<ChimeMeetingData>,
        onError: MNConsumer<CommandError>
    ): Unit

    // The handler is nullable here and in demoteLiveAttendee, unlike the listing and join calls.
    // The attendee list defaults to empty.
    fun inviteLiveAttendees(
        handler: SubscriptionHandler?,
        attendees: List<LiveAttendeeAvatar> = listOf(),
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ): Unit

    fun demoteLiveAttendee(
        handler: SubscriptionHandler?,
        attendee: LiveAttendeeAvatar,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ): Unit

    // Takes no SubscriptionHandler, so the request is not bound to a view's subscriptions. It
    // defaults to the same NavigationAction as end on success.
    fun leaveAsAttendee(
        attendeeId: Long,
        onSuccess: MNAction = NavigationAction(27),
        onError: MNConsumer<CommandError> = ResultConsumer(8)
    ): Unit

    fun end(
        onSuccess: MNAction = NavigationAction(27),
        onError: MNConsumer<CommandError> = ResultConsumer(9)
    ): Unit

    // Applies a realtime attendee update identified by eventName to this space's state.
    fun updateFromRealtime(eventName: String, data: LiveVideoAttendeeUpdateData): Unit
    fun registerRealtimeEvent(realtimeEvent: RealtimeEvent?)
    fun unregisterRealtimeEvent(realtimeEvent: RealtimeEvent?)

    // Null object: non-ownable behaviour is delegated to NonOwnableSpace.EMPTY, and only the
    // live-specific members are overridden here.
    object EMPTY : LiveSpace, NonOwnableSpace by NonOwnableSpace.EMPTY
    {
        override val parentTag: Tag = Tag.empty()
        override val channelName: String = String.empty()
        override val abbreviatedCount: String = String.empty()
        override val participantPresence: LiveSpacePresence = LiveSpacePresence.createForSpace(this)
        override val creator: PersonTinyData = PersonTinyData()
        // creatorId is overridden with the same -1 sentinel used for the counts below, rather than
        // taken from the delegate.
        override var creatorId: Long = -1L
        override val url: String = String.empty()
        override var isInPipMode: Boolean = false
        override val isTransmitting: Boolean = false
        override val isRecording: Boolean = false
        // -1 marks "no value" for the aspect ratio, the counts and the invites, so readers can
        // tell EMPTY data apart from a real zero.
        override val aspectRatio: Float = -1F
        override val isPortrait: Boolean = false
        override var memberCount: Int = -1
        override var hostCount: Int = -1
        override var remainingInvitesCount: Int = -1
        override val viewers: List<PersonThinData> = listOf()
        override val generalAttendeeEvent: RealtimeEvent? = null
        override val promotionAttendeeEvent: RealtimeEvent? = null

        override fun getMembers(
            handler: SubscriptionHandler,
            page: Int,
            perPage: Int,
            term: String,
            onSuccess: MNConsumer<List<LiveAttendeeData>>,
            onError: MNConsumer<CommandError>
        )
        {
            // Every operation on EMPTY calls onError synchronously with a generic error and never
            // calls onSuccess, so a caller's error path always runs.
            onError.accept(CommandError.genericError())
        }

        override fun getSpeakers(
            handler: SubscriptionHandler,
            onSuccess: MNConsumer<List<LiveAttendeeData>>,
            onError: MNConsumer<CommandError>
        )
        {
            onError.accept(CommandError.genericError())
        }

        override fun joinAsAttendee(
            handler: SubscriptionHandler,
            role: LiveBroadcastRole,
            onSuccess: MNConsumer<ChimeMeetingData>,
            onError: MNConsumer<CommandError>
        )
        {
            onError.accept(CommandError.genericError())
        }

        override fun inviteLiveAttendees(
            handler: SubscriptionHandler?,
            attendees: List<LiveAttendeeAvatar>,
            onSuccess: MNAction,
            onError: MNConsumer<CommandError>
        )
        {
            onError.accept(CommandError.genericError())
        }

        override fun demoteLiveAttendee(
            handler: SubscriptionHandler?,
            attendee: LiveAttendeeAvatar,
            onSuccess: MNAction,
            onError: MNConsumer<CommandError>
        )
        {
            onError.accept(CommandError.genericError())
        }

        override fun leaveAsAttendee(
            attendeeId: Long,
            onSuccess: MNAction,
            onError: MNConsumer<CommandError>
        )
        {
            onError.accept(CommandError.genericError())
        }

        override fun end(onSuccess: MNAction, onError: MNConsumer<CommandError>)
        {
            onError.accept(CommandError.genericError())
        }

        // Realtime hooks do nothing, because EMPTY holds no state to update and no events to
        // subscribe.
        override fun updateFromRealtime(eventName: String, data: LiveVideoAttendeeUpdateData) { }
        override fun registerRealtimeEvent(realtimeEvent: RealtimeEvent?) { }
        override fun unregisterRealtimeEvent(realtimeEvent: RealtimeEvent?) { }
    }

    companion object : SpaceRepository<LiveSpace>
    {

        /* Constants */

        const val MAX_SPEAKERS = 9

        /* Public methods */

        @JvmStatic
        override fun refresh(
            handler: SubscriptionHandler?,
            spaceId: Long,
            inviteToken: String?,
            referralToken: String?,
            onSuccess: MNConsumer<LiveSpace>,
            onError: MNConsumer<CommandError>
        )
        {
            // get returns EMPTY rather than null when the id is not cached as a LiveSpace.
            val space = get(spaceId)

            //  Only a valid cached LiveSpace is refreshed in place; otherwise it is fetched from the API

            val target = if (space.isValid) space else null

            if (target != null)
            {
                // The cached instance refreshes itself. ActionSwitchRunnable receives both
                // onSuccess and the instance, so the caller is handed the same object that stays
                // in the cache.
                target.refresh(handler, ActionSwitchRunnable(onSuccess, target, 16), onError)
            }
            else
            {
                // Without a usable cached space, the space is loaded by id. The result is routed
                // through FetchResultConsumer before it reaches onSuccess.
                NetworkPresenter.getLiveSpace(
                    handler,
                    spaceId,
                    FetchResultConsumer(21, onSuccess as MNConsumer<Any>),
                    onError
                )
            }
        }

        @JvmStatic
        fun forceFetch(
            handler: SubscriptionHandler?,
            liveSpaceId: Long,
            onSuccess: MNConsumer<LiveSpace>,
            onError: MNConsumer<CommandError>
        )
        {
            // This goes through refresh, so a valid cached space is still refreshed in place, and
            // only an uncached or invalid one is fetched. onSuccess gains a second
            // FetchResultConsumer wrapper on top of any wrapping inside refresh.
            refresh(handler, liveSpaceId, onSuccess = FetchResultConsumer(22, onSuccess as MNConsumer<Any>), onError = onError)
        }

        @JvmStatic
        override fun getOrFetch(
            handler: SubscriptionHandler?,
            spaceId: Long,
            inviteToken: String?,
            referralToken: String?,
            onSuccess: MNConsumer<LiveSpace>,
            onError: MNConsumer<CommandError>
        )
        {
            // Unlike refresh, no isValid check is made. Any cached LiveSpace is returned at once.
            // For example, if id 42 is cached as a non-live space, the safe cast yields null and
            // the space is fetched instead.
            val space = Spaces.get(spaceId) as? LiveSpace

            if (space != null)
            {
                onSuccess.accept(space)
            }
            else
            {
                forceFetch(handler, spaceId, onSuccess, onError)
            }
        }

        @JvmStatic
        fun getOrCreate(data: LiveSpaceData): LiveSpace
        {
            // An existing cached instance wins and is not updated from data. Only on a miss is a
            // LiveSpaceImpl built and stored through Spaces.cache, so later lookups for data.id
            // return that same object.
            return Spaces.get(data.id) as? LiveSpace ?: LiveSpaceImpl(data).also(Spaces::cache)
        }

        @JvmStatic
        fun createAndJoin(
            handler: SubscriptionHandler,
            liveBroadcast: LiveBroadcast,
            onSuccess: MNConsumer<ChimeMeetingData>,
            onError: MNConsumer<CommandError>
        )
        {
            Timber.d("Creating new LiveSpace from Parent Space ${liveBroadcast.parentSpace.id} ...")

            // The new space is created under the broadcast's parent space. The request body is
            // built from the handler's view context and the broadcast. LiveBroadcastConsumer
            // receives the broadcast, the handler and both consumers to handle the creation
            // result, and onSuccess ultimately expects ChimeMeetingData.
            NetworkPresenter.createLiveSpace(
                handler,
                liveBroadcast.parentSpace.id,
                LiveSpaceBody.createFromBroadcast(handler.viewContext, liveBroadcast),
                LiveBroadcastConsumer(liveBroadcast, handler, onSuccess, onError, 1),
                onError
            )
        }

        @JvmStatic
        fun getUsage(
            handler: SubscriptionHandler,
            onSuccess: MNConsumer<LiveSpaceUsageData>,
            onError: MNConsumer<CommandError>
        )
        {
            // Usage is fetched directly every time. Nothing here reads from or writes to the
            // Spaces cache.
            NetworkPresenter.getLiveSpaceUsage(handler, onSuccess, onError)
        }

        @JvmStatic
        override fun get(spaceId: Long): LiveSpace
        {
            // Never returns null. A missing id, or an id cached as a different kind of space,
            // yields EMPTY, whose operations fail through onError.
            return Spaces.get(spaceId) as? LiveSpace ?: EMPTY
        }
    }
}
