/*
 * Event wraps one EventData and derives the display, timing, location, video and RSVP state that
 * screens read from it. Times, RSVP counts and the instance index come from the current instance
 * inside that data. setData, the response setter and a fetched event pass are the only changes it
 * makes, and setData tells onDataChangedListener. Start and end are parsed in the display zone for
 * showing, while hasStarted and hasEnded compare against server time from TimeKeeper. Network and
 * dialog flows hand results to consumers that are built with this Event.
 */
package com.syrino.android.data.models

import android.text.TextUtils
import androidx.annotation.DrawableRes
import app.dispatch8.MultiplexedAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.Duration
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.EventType
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventInstanceThinData
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.MemberData
import com.syrino.android.extensions.getIfNotBlank
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.isSameDay
import com.syrino.android.extensions.parseAsISO8601
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MultiActionConsumer
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.DordaDorView
import composer.DialogAction
import app.callbacks.DispatchingConsumer
import instances.SingleVsAllInstanceChoice
import instances.FetchedOccurrenceConsumer
import java.io.Serializable
import java.time.ZoneId
import java.time.LocalTime
import java.time.ZonedDateTime
import kotlin.jvm.internal.Ref
import membership.JoinOwningSpaceAction

/**
 * Every derived property reads the current data on each access, so after setData all values
 * reflect the new EventData; only eventPass and the listener live outside it.
 */
class Event(private var data: EventData) : Serializable {

    /**
     * setData calls this with the new data after the swap; when it is null, nobody is notified.
     */
    var onDataChangedListener: MNConsumer<EventData>? = null
    /**
     * Starts empty, so hasEventPass stays false until handleEventPassFetched stores a non-empty
     * pass.
     */
    var eventPass: EventPassData = EventPassData()
        private set

    /**
     * Reads and writes go straight to data.eventInstance, so assigning it changes the start, end,
     * RSVP counts and index that the other getters return.
     */
    var currentInstance: EventInstanceThinData
        get() = data.eventInstance
        set(value) {
            data.eventInstance = value
        }

    /**
     * The value comes from User.current() rather than from data, so it reflects the signed-in
     * user's stored status for this event.
     */
    var response: RsvpResponse
        @JvmName("getResponse")
        get() = User.current().getRsvpStatus(this)
        @JvmName("setResponse")
        set(response) {
            // The previous response is the one the getter reads from User.current(), where the
            // caller stores the new one after this setter. Counts are clamped at zero so that a
            // stale previous response never drives them negative.
            when (this.response) {
                // Example: with 3 yes and a previous YES, switching to MAYBE leaves yes at 2 and
                // raises maybe by one.
                RsvpResponse.YES -> currentInstance.rsvpYesCount = (yesCount - 1).coerceAtLeast(0)
                RsvpResponse.MAYBE -> currentInstance.rsvpMaybeCount = (maybeCount - 1).coerceAtLeast(0)
                RsvpResponse.NO -> currentInstance.rsvpNoCount = (noCount - 1).coerceAtLeast(0)
                RsvpResponse.NONE -> {}
            }
            // NONE adds nothing, so clearing a response only removes one from the previous count.
            when (response) {
                RsvpResponse.YES -> currentInstance.rsvpYesCount = yesCount + 1
                RsvpResponse.MAYBE -> currentInstance.rsvpMaybeCount = maybeCount + 1
                RsvpResponse.NO -> currentInstance.rsvpNoCount = noCount + 1
                RsvpResponse.NONE -> {}
            }
        }

    val isRsvpYes: Boolean
        get() = response == RsvpResponse.YES

    val isRsvpNo: Boolean
        get() = response == RsvpResponse.NO

    val id: Long
        get() = data.id

    val title: String
        get() = data.title

    val isRecurring: Boolean
        get() = data.isRecurring

    /**
     * Local events show times in their own data.timeZone, and other types in the device zone;
     * ZoneId.of throws if that id is not a valid zone.
     */
    val zoneIdForDisplay: ZoneId
        get() = when (isLocalEvent) {
            true -> ZoneId.of(data.timeZone)
            else -> ZoneId.systemDefault()
        }

    /**
     * Parsed again on each access, in the same zone as eventEnd, so isSingleDay and isAllDay
     * compare both ends in one zone.
     */
    val eventStart: ZonedDateTime
        get() = startISO8601.parseAsISO8601(zoneIdForDisplay)

    val eventEnd: ZonedDateTime
        get() = endISO8601.parseAsISO8601(zoneIdForDisplay)

    val isSingleDay: Boolean
        get() = eventEnd.isSameDay(eventStart)

    /** Runs from the start of a day to the start of a later day, in the display zone. */
    val isAllDay: Boolean
        get() = eventStart.toLocalTime() == LocalTime.MIDNIGHT && eventEnd.toLocalTime() == LocalTime.MIDNIGHT &&
            eventEnd.isAfter(eventStart)

    val hasNextInstance: Boolean
        get() = currentInstance.hasNext

    val hasPreviousInstance: Boolean
        get() = currentInstance.hasPrevious

    /**
     * hasStarted and hasEnded both use strict comparisons, so the exact start millisecond is not
     * live yet and the exact end millisecond still is.
     */
    val isLive: Boolean
        get() = hasStarted() && !hasEnded()

    val isLiveIndicatorEnabled: Boolean
        get() = data.enabledFeatures.showEventsLiveIndicator

    val headerImageUrl: String
        get() = data.headerImageUrl

    val hasHeader: Boolean
        get() = headerImageUrl.isNotBlankOrNull()

    val isZoomType: Boolean
        get() = type.isEqualAny("zoom_webinar", "zoom_meeting")

    val isLocalEvent: Boolean
        get() = type == "local"

    /**
     * A blank eventType is read as "online_meeting", so isLocalEvent, isZoomType and
     * internalEventIcon all see that default.
     */
    val type: String
        get() = data.eventType.ifBlank { "online_meeting" }

    /**
     * Only "zoom_webinar" gets the room strings; every other type, even a non-Zoom one, gets the
     * meeting strings.
     */
    fun getZoomSubtype(plural: Boolean = false): MNString {
        val subType = type
        return if (subType == "zoom_webinar") {
            MNString.fromStringRes(
                if (plural) R.string.event_zoom_room_subtype_plural else R.string.event_zoom_room_subtype
            )
        } else {
            MNString.fromStringRes(
                if (plural) R.string.event_zoom_meeting_subtype_plural else R.string.event_zoom_meeting_subtype
            )
        }
    }

    /**
     * The codes match eventBadgeType, and code 0 or any unknown code gives no badge; size goes
     * unchanged to the badge factory.
     */
    fun getEventBadge(size: Int = 2): BadgeModel? {
        val badgeType = eventBadgeType

        return when (badgeType) {
            10 -> BadgeModel.createLiveBadge(size)
            11 -> BadgeModel.createHappeningNowBadge(size)
            20 -> BadgeModel.createPastRsvpedEventBadge(size)
            30 -> BadgeModel.createYouAreGoingBadge(size)
            40 -> BadgeModel.createRsvpClosedBadge(size)
            else -> null
        }
    }

    /**
     * Ends only once server time is strictly past the parsed end.
     */
    fun hasEnded(): Boolean {
        val end = TimeKeeper.parseISO8601(endISO8601, false).time

        return TimeKeeper.getInstance().serverTimeMillis > end
    }

    // 11 happening now, 10 live, 20 past RSVPed event, 40 RSVPs closed, 30 going, 0 no badge
    val eventBadgeType: Int
        get() = when {
            isLive && isLocalEvent -> 11
            isLive && isLiveIndicatorEnabled -> 10
            hasEnded() && isRsvpYes -> 20
            (!hasEnded() && areRsvpsLocked) -> 40
            (!isLive && isRsvpYes) -> 30
            else -> 0
        }

    fun hasAnyRsvp() = (yesCount > 0) || (maybeCount > 0) || (noCount > 0)

    fun shouldShowTimezone() = isLocalEvent

    @Deprecated("This property will disappear soon, it should ONLY be used in MideTec-OFF Networks.")
    val textChatLink: String
        get() = data.textChatLink

    /**
     * Joins the raw values with "+" and no encoding, so a blank part leaves a leading or trailing
     * "+".
     */
    val googleMapAddress: String
        get() = "${data.street}+${data.cityAndZip}"

    val timezone: String
        get() = data.timeZone

    /**
     * Converts the start's UTC offset to hours and returns the text of the first rule whose
     * min..max range holds that value. Example: a rule with min 0 and max 3 matches any result
     * from 0 to 3. It gives "" when the event is not recurring, has no rules or no range matches.
     */
    val recurrenceRuleText: String
        get() {
            if (isRecurring && data.recurrenceRuleTexts.isNotEmpty()) {
                val eventOffsetSeconds = this.eventStart.offset.totalSeconds
                val hoursOffset = Duration.secondsToHours(eventOffsetSeconds)
                for (recurrenceRuleData in data.recurrenceRuleTexts) {
                    val min = recurrenceRuleData.min
                    val max = recurrenceRuleData.max

                    if (hoursOffset in min..max) {
                        return recurrenceRuleData.text
                    }
                }
            }

            return ""
        }

    val startISO8601: String
        get() = currentInstance.startsAt

    val endISO8601: String
        get() = currentInstance.endsAt

    /**
     * Keeps the order location, street, city and zip, skipping blank parts. Example: "Main Hall",
     * a blank street and "City 12345" give a fullLocation of "Main Hall, City 12345". The list is
     * rebuilt on each access.
     */
    val eventLocationData: List<String>
        get() {
            val locationData = mutableListOf<String>()

            if (!data.location.isBlank()) {
                locationData.add(data.location)
            }

            if (!data.street.isBlank()) {
                locationData.add(data.street)
            }

            if (!data.cityAndZip.isBlank()) {
                locationData.add(data.cityAndZip)
            }

            return locationData
        }

    val fullLocation: String
        get() = TextUtils.join(", ", eventLocationData)

    val hasLocation: Boolean
        get() = eventLocationData.isNotEmpty()

    val creator: MemberData
        get() = data.creator

    val yesCount: Int
        get() = currentInstance.rsvpYesCount

    val noCount: Int
        get() = currentInstance.rsvpNoCount

    val maybeCount: Int
        get() = currentInstance.rsvpMaybeCount

    val instanceIndex: String
        get() = currentInstance.index

    val mainVideoExternalAssetId: Long
        get() = data.mainVideoExternalAssetId

    /**
     * An id of -1 or lower means there is no external asset.
     */
    val hasExternalVideoId: Boolean
        get() = data.mainVideoExternalAssetId > -1L

    val hasVideoHeader: Boolean
        get() = data.headerVideo.isNotEmpty()

    val hasVideo: Boolean
        get() = hasVideoHeader || hasExternalVideoId

    val videoHeader: HeaderVideoData
        get() = data.headerVideo

    /**
     * An external asset wins over a header video when both exist; the attachment carries the event
     * id as postId plus the space id.
     */
    val videoSource: VideoSource
        get() = if (hasExternalVideoId) {
            val attachment = VideoAttachment().apply {
                videoId = mainVideoExternalAssetId
                postId = id
                spaceId = data.spaceTag.id
            }
            VideoSource.createFromVideoAttachment(attachment)
        } else {
            VideoSource.createFromHeader(videoHeader)
        }

    val hasImageThumbnail: Boolean
        get() = imageThumbnail.isNotBlank()

    val hasVideoThumbnail: Boolean
        get() = data.isVideo

    val postType: String
        get() {
            val type = data.type
            return if (type.isNullOrBlank()) "" else type
        }

    val imageThumbnail: String
        get() = getIfNotBlank(data.mainImageUrl, data.headerImageUrl)

    val upcomingInstances: List<EventInstanceThinData>
        get() = data.upcomingEventInstances

    val spaceTag: Tag
        get() = data.spaceTag

    val hasExternalEventLink: Boolean
        get() = data.hasExternalEventLink

    /**
     * Never true for local events; otherwise true when AppConfig gives a non-blank icon or name
     * for the link type.
     */
    val hasExternalEventCustomType: Boolean
        get() = !isLocalEvent && (externalEventLinkIcon.isNotBlank() || AppConfig.getNameForExternalEventType(data.externalEventLinkType).isNotBlank())

    val externalEventLinkIcon: String
        get() = AppConfig.getIconUrlForExternalEventType(data.externalEventLinkType)

    /**
     * Local events show their location text or the generic local label. Other types show the
     * configured external name unless blank or Zoom, and fall back to the label for type.
     */
    val eventLinkName: MNString
        get() {
            val externalTypeName = AppConfig.getNameForExternalEventType(data.externalEventLinkType)

            return when {
                isLocalEvent -> when {
                    data.location.isNotBlank() -> MNString.fromString(data.location)
                    else -> EventType.toUserFacingString("local")
                }
                !externalTypeName.isBlank() && !isZoomType -> MNString.fromString(externalTypeName)
                else -> EventType.toUserFacingString(type)
            }
        }

    /**
     * The first match wins, so a live_chat event always gets the subtitle naming its space.
     */
    val externalEventLinkSubtitle: MNString
        get() = when {
            type == "live_chat" -> MNString.fromStringRes(R.string.live_chat_link_subtitle, data.spaceTag.name)
            isLocalEvent && !hasLocation -> MNString.fromStringRes(R.string.pick_location)
            hasExternalEventCustomType && !isZoomType -> EventType.toUserFacingString(type)
            else -> MNString.EMPTY
        }

    /**
     * Zoom types never paint the icon because both map to ic_link_zoom.
     */
    val shouldPaintEventTypeIcon: Boolean
        get() = !hasExternalEventCustomType && internalEventIcon != R.drawable.ic_link_zoom

    @get:DrawableRes
    val internalEventIcon: Int
        get() = when (type) {
            "online_meeting" -> R.drawable.ic_link_onlinemeeting
            "local" -> R.drawable.ic_location
            "zoom_meeting" -> R.drawable.ic_link_zoom
            "zoom_webinar" -> R.drawable.ic_link_zoom
            "live_chat" -> R.drawable.ic_chat
            "live_video" -> R.drawable.ic_link_livevideo
            "webinar" -> R.drawable.ic_link_webinar
            else -> R.drawable.ic_link_onlinemeeting
        }

    val eventDateDisplayColor: MNColor
        get() = ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)

    /**
     * With RSVP disabled, both this and canUserRsvp are false; they are opposites only when
     * rsvpEnabled is true.
     */
    val areRsvpsLocked: Boolean
        get() = data.rsvpEnabled && currentInstance.effectiveLocksRsvps

    val rsvpEnabled: Boolean
        get() = data.rsvpEnabled

    val isRestricted: Boolean
        get() = data.restrictedEvent

    val canUserRsvp: Boolean
        get() = data.rsvpEnabled && !currentInstance.effectiveLocksRsvps

    val hasEventPass: Boolean
        get() = eventPass.isNotEmpty()

    val isNotEmpty: Boolean
        get() = data.isNotEmpty()

    val isEmpty: Boolean
        get() = data.isEmpty()

    fun hasStarted(): Boolean {
        val start = TimeKeeper.parseISO8601(startISO8601, false).time

        return TimeKeeper.getInstance().serverTimeMillis > start
    }

    /**
     * Both this and rsvpCountForResponse give 0 for NONE or any other response.
     */
    fun getRsvpCount(response: RsvpResponse): Int {
        return when (response) {
            RsvpResponse.YES -> yesCount
            RsvpResponse.MAYBE -> maybeCount
            RsvpResponse.NO -> noCount
            else -> 0
        }
    }

    fun rsvpCountForResponse(response: RsvpResponse): Int {
        return when (response) {
            RsvpResponse.YES -> yesCount
            RsvpResponse.MAYBE -> maybeCount
            RsvpResponse.NO -> noCount
            else -> 0
        }
    }

    fun hasUserRsvp() = response != RsvpResponse.NONE

    fun getDordaDorModel(isDarkBg: Boolean): DordaDorView.DordaDorModel {
        // Style 0 for upcoming events the user is going to, otherwise 2 on dark and 1 on light backgrounds
        val dateStyle: Int = when (response) {
            // An ended event the user said YES to is styled like any other event, so style 0 is
            // only for events not yet ended.
            RsvpResponse.YES -> if (hasEnded()) {
                if (isDarkBg) {
                    2
                } else {
                    1
                }
            } else 0
            RsvpResponse.MAYBE -> if (isDarkBg) {
                2
            } else {
                1
            }
            else -> if (isDarkBg) {
                2
            } else {
                1
            }
        }

        return DordaDorView.DordaDorModel(
            dateStyle,
            eventStart,
            spaceTag.overrideTheme,
            1
        )
    }

    /**
     * For recurring events the current instance index is appended first, then the id placeholder
     * is filled in the result.
     */
    fun buildCalendarLink(): String {
        val calendarLink = when {
            isRecurring -> UrlUtil.appendInstanceIndexToUrl(data.calendarLink, data.eventInstance.index)
            else -> data.calendarLink
        }
        return UrlUtil.fillPlaceholderId(calendarLink, data.id)
    }

    /**
     * Always true for one-off events; for recurring ones, true only when RSVPs are not locked per
     * instance.
     */
    val canRsvpEntireSeries: Boolean
        get() = !isRecurring || !data.lockRsvpsPerInstance

    /**
     * True whenever exactly one RSVP of any kind exists, whoever made it.
     */
    val creatorOnlyRsvp: Boolean
        get() = totalRsvpCount == 1

    val totalRsvpCount: Int
        get() = yesCount + maybeCount + noCount

    /**
     * Replacing data also replaces currentInstance, so counts, times and index switch with it
     * before the listener fires.
     */
    fun setData(data: EventData) {
        this.data = data
        this.onDataChangedListener?.accept(data)
    }

    /**
     * A restricted event without a YES fails at once with the RSVP-required message and makes no
     * network call.
     */
    fun fetchEventPass(
        subscriptionHandler: SubscriptionHandler,
        onSuccess: MNConsumer<EventPassData>,
        onError: MNConsumer<CommandError>
    ) {
        if (isRestricted && !isRsvpYes) {
            onError.accept(CommandError.genericClientError(subscriptionHandler.resolveString(R.string.rsvp_required_for_event)))
        } else {
            NetworkPresenter.getEventPassData(
                subscriptionHandler,
                id,
                instanceIndex,
                MNConsumer<EventPassData> { handleEventPassFetched(onSuccess, onError, subscriptionHandler, it) },
                onError
            )
        }
    }

    /**
     * An empty pass is reported with the same RSVP-required error, and eventPass is left unchanged
     * in that case.
     */
    private fun handleEventPassFetched(
        onSuccess: MNConsumer<EventPassData>,
        onError: MNConsumer<CommandError>,
        handler: SubscriptionHandler,
        data: EventPassData
    ) {
        when {
            data.isNotEmpty() -> {
                eventPass = data
                onSuccess.accept(data)
            }
            else -> onError.accept(CommandError.genericClientError(handler.resolveString(R.string.rsvp_required_for_event)))
        }
    }

    /**
     * Recurring events first show the single-versus-all dialog with the action, and one-off events
     * run the action at once.
     */
    fun addToCalendar(subscriptionHandler: SubscriptionHandler) {
        val action = MultiplexedAction(subscriptionHandler, this, 22)

        if (isRecurring) {
            DialogUtil.showSingleVsAllInstanceDialog(
                2,
                true,
                action,
                DialogAction(5)
            )
        } else {
            action.run()
        }
    }

    fun handleRsvpClick(
        handler: SubscriptionHandler,
        clickedResponse: RsvpResponse,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // Response shared with the RSVP callbacks
        val responseRef = Ref.ObjectRef<RsvpResponse>()
        responseRef.element = clickedResponse

        // Clicking the response already held succeeds with no network round trip, provided
        // isValidRsvp holds for it.
        if (clickedResponse == response && response.isValidRsvp) {
            onSuccess.run()
            return
        }

        val multiActionConsumer = MultiActionConsumer(
            handler, this, responseRef, onError, onSuccess, 1
        )
        val dispatchingConsumer = DispatchingConsumer<Boolean>(
            20, this, clickedResponse, multiActionConsumer, responseRef
        )

        // When the user cannot RSVP, a current NO or a YES/MAYBE click ends in success with no
        // change; any other click goes on to the checks below.
        if (!canUserRsvp && (isRsvpNo || clickedResponse.isEqualAny(RsvpResponse.YES, RsvpResponse.MAYBE))) {
            onSuccess.run()
        } else if (!User.current().isMemberOf(spaceTag)) {
            DialogUtil.showJoinOwningSpaceDialog(
                spaceTag,
                JoinOwningSpaceAction(
                    this,
                    handler,
                    clickedResponse,
                    onSuccess,
                    onError,
                    1
                )
            )
        } else if (isRecurring && canRsvpEntireSeries) {
            // Both choices share one dispatching consumer and differ only in the value passed with
            // them.
            DialogUtil.showSingleVsAllInstanceDialog(
                1,
                true,
                SingleVsAllInstanceChoice(dispatchingConsumer, 0),
                SingleVsAllInstanceChoice(dispatchingConsumer, 1)
            )
        } else {
            // Reached for one-off events, which pass true, and for recurring events that lock
            // RSVPs per instance, which pass false.
            dispatchingConsumer.accept(!isRecurring)
        }
    }

    fun fetchNextInstance(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // A one-off event has no other instances, so success runs at once with no request.
        if (!isRecurring) {
            onSuccess.run()

            return
        }

        // The consumer gets this Event, and the fetched occurrence is expected to replace
        // currentInstance through it.
        NetworkPresenter.getNextEventInstance(
            handler,
            id,
            currentInstance.index,
            FetchedOccurrenceConsumer(this, onSuccess, 2),
            onError
        )
    }

    fun fetchPreviousInstance(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (!isRecurring) {
            onSuccess.run()
            return
        }

        // Same flow as fetchNextInstance, asking for the instance before the current index.
        NetworkPresenter.getPreviousEventInstance(
            handler,
            id,
            currentInstance.index,
            FetchedOccurrenceConsumer(this, onSuccess, 1),
            onError
        )
    }

    fun fetchInstance(
        handler: SubscriptionHandler,
        instanceIndex: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (!isRecurring) {
            onSuccess.run()

            return
        }

        // Unlike the next and previous fetches, this asks for the given index rather than one
        // relative to the current instance.
        NetworkPresenter.getEventInstance(
            handler,
            id,
            instanceIndex,
            FetchedOccurrenceConsumer(this, onSuccess, 0),
            onError
        )
    }

    companion object {
        /**
         * One shared Event built over a default EventData, for callers that need an Event before
         * real data exists.
         */
        val EMPTY: Event = Event(EventData())
    }
}
