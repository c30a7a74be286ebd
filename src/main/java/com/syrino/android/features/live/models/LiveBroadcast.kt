/*
 * Holds the state of one live broadcast session and passes its actions on to the LiveSpace it
 * wraps. Joining goes through joinAsAttendee. Its callback first stores the meeting data and title
 * on the broadcast, then fetches speaker tiles once, and only then does the caller's onConnect
 * run. Invites, demotions, leaving and ending go straight to liveSpace with the caller's
 * callbacks. Voice focus and background blur are read from and written to shared preferences, and
 * changes to them, the camera and mirroring are announced through notifyPropertyChanged, which
 * takes a LiveBroadcastEvent ordinal as the field id.
 */
package com.syrino.android.features.live.models

import android.content.Context
import androidx.databinding.BaseObservable
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.extensions.frontOrAny
import com.syrino.android.features.live.constants.LiveBroadcastEvent
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/**
 *  LiveBroadcast is the model that represents all of the data and functionality associated with
 *  the display and session of a given live broadcast.
 */
class LiveBroadcast(role: LiveBroadcastRole = LiveBroadcastRole.EMPTY) : BaseObservable(), Serializable {

    /**
     * Starts from the stored preference. The setter returns early on an unchanged value, so no
     * preference write and no VOICE_FOCUS_CHANGED notification happen, and observers must match on
     * the event's ordinal.
     */
    var isVoiceFocusEnabled: Boolean = SharedPrefUtil.getBoolean(SharedPrefsConfig.liveVoiceFocusEnabledKey, VOICE_FOCUS_DEFAULT_VALUE)
        set(value) {
            if (field == value) return
            field = value
            SharedPrefUtil.putBoolean(SharedPrefsConfig.liveVoiceFocusEnabledKey, field)
            notifyPropertyChanged(LiveBroadcastEvent.VOICE_FOCUS_CHANGED.ordinal)
        }

    /**
     * Same pattern as voice focus: it is saved under its own key and announced with
     * BACKGROUND_BLUR_CHANGED only when the value really changes.
     */
    var isBackgroundBlurEnabled: Boolean = SharedPrefUtil.getBoolean(SharedPrefsConfig.liveBackgroundBlurEnabledKey, BACKGROUND_BLUR_DEFAULT_VALUE)
        set(value) {
            if (field == value) return
            field = value
            SharedPrefUtil.putBoolean(SharedPrefsConfig.liveBackgroundBlurEnabledKey, field)
            notifyPropertyChanged(LiveBroadcastEvent.BACKGROUND_BLUR_CHANGED.ordinal)
        }

    /**
     * Filled by addSpeakerTiles the first time meeting data arrives. While it is empty,
     * onMeetingDataReceived fetches the speakers.
     */
    val speakerTiles = mutableListOf<LiveSpeakerTile>()
    /**
     * Null until a join succeeds, and attendeeId falls back to -1 while it is null.
     */
    var chimeMeetingData: ChimeMeetingData? = null
    var role: LiveBroadcastRole = role
    var parentSpace: OwnableSpace = Network.current()
    var liveSpace: LiveSpace = LiveSpace.EMPTY
    var title: MNString = MNString.EMPTY
    var availableCameras = listOf<MediaDevice>()
    var shouldRecord = RECORD_LIVESTREAM_DEFAULT_VALUE
    var shouldNotifyMembers = NOTIFY_MEMBERS_DEFAULT_VALUE

    /**
     * Every assignment, even of the same device, notifies CAMERA_CHANGED. It also sets mirroring
     * to true only for a front camera, and MIRROR_CHANGED fires only if that flag flips.
     */
    var selectedCamera: MediaDevice? = null
        set(value) {
            field = value
            isCameraMirrored = value?.type == MediaDeviceType.VIDEO_FRONT_CAMERA
            notifyPropertyChanged(LiveBroadcastEvent.CAMERA_CHANGED.ordinal)
        }

    var isCameraMirrored = false
        set(value) {
            if (field == value) return
            field = value
            notifyPropertyChanged(LiveBroadcastEvent.MIRROR_CHANGED.ordinal)
        }

    val attendeeId: Long
        get() = chimeMeetingData?.attendeeId ?: -1L

    val hasContentTile: Boolean
        get() = speakerTiles.any { it.isContent }

    val hasLocalTile: Boolean
        get() = speakerTiles.any { it.isLocalTile }

    val hasRemainingInvites: Boolean
        get() = liveSpace.remainingInvitesCount > 0

    /**
     * Example: memberCount 5 and remainingInvitesCount 6 give 5 - (9 - 6) = 2, so true. With
     * remainingInvitesCount 9, the full memberCount is tested.
     */
    val hasViewers: Boolean
        get() = (liveSpace.memberCount - (9 - liveSpace.remainingInvitesCount)) > 0

    val isSingleSpeaker: Boolean
        get() = speakerTiles.size == 1

    val isSpeaker: Boolean
        get() = role == LiveBroadcastRole.SPEAKER

    val isViewer: Boolean
        get() = role == LiveBroadcastRole.VIEWER

    /**
     * && binds before ||. So this is true when the parent space is valid and no live space is set,
     * or when the current user created the live space and the role is SPEAKER.
     */
    val isCreator: Boolean
        get() = parentSpace.isValid && liveSpace is LiveSpace.EMPTY || liveSpace.creatorId == User.current().id && isSpeaker

    /**
     * Resets the live space and title to their defaults and selects a camera again. speakerTiles,
     * chimeMeetingData and role keep their values.
     */
    fun clearBroadcastData() {
        liveSpace = LiveSpace.EMPTY
        title = MNString.fromStringRes(R.string.live_title_default)
        initializeCamera()
    }

    fun declineInvite(
        handler: SubscriptionHandler,
        onSuccess: MNAction = MNAction {},
        onError: MNConsumer<CommandError> = MNConsumer {}
    ) {
        // Declining is a self-demotion. A placeholder avatar carries the current user's person,
        // this broadcast's attendeeId (-1 before joining) and its role to demoteAttendee.
        val placeholderAvatar = LiveAttendeeAvatar()
        placeholderAvatar.person = User.current().toPersonThin()
        placeholderAvatar.id = attendeeId
        placeholderAvatar.role = role

        demoteAttendee(handler, placeholderAvatar, onSuccess, onError)
    }

    fun demoteAttendee(
        handler: SubscriptionHandler,
        attendee: LiveAttendeeAvatar,
        onSuccess: MNAction = MNAction {},
        onError: MNConsumer<CommandError> = MNConsumer {}
    ) {
        liveSpace.demoteLiveAttendee(handler, attendee, onSuccess, onError)
    }

    /**
     * Refreshes the device list and picks a camera through frontOrAny. The selectedCamera setter
     * then sets mirroring from whether the pick is a front camera.
     */
    fun initializeCamera() {
        availableCameras = AppUtil.getCameraDevices()
        selectedCamera = availableCameras.frontOrAny()
        isCameraMirrored = selectedCamera?.type == MediaDeviceType.VIDEO_FRONT_CAMERA
    }

    fun inviteAttendees(
        handler: SubscriptionHandler,
        attendees: List<LiveAttendeeAvatar>,
        onSuccess: MNAction = MNAction {},
        onError: MNConsumer<CommandError> = MNConsumer {}
    ) {
        liveSpace.inviteLiveAttendees(handler, attendees, onSuccess, onError)
    }

    fun joinAsAttendee(
        lifecycleOwner: SubscriptionHandler,
        role: LiveBroadcastRole = LiveBroadcastRole.EMPTY,
        onConnect: MNConsumer<ChimeMeetingData>,
        onFailure: MNConsumer<CommandError>
    ) {
        // Wraps onConnect so the meeting data, title and speaker tiles are stored on this
        // broadcast before the caller is told of the connection. Failures go straight to
        // onFailure.
        val onMeetingDataReceived = MNConsumer<ChimeMeetingData> { meetingData ->
            LiveBroadcast.onMeetingDataReceived(this, lifecycleOwner, onConnect, onFailure, meetingData)
        }

        // The role parameter shadows the property and is only passed to liveSpace here.
        // joinAsSpeaker and joinAsViewer set the property before calling.
        liveSpace.joinAsAttendee(lifecycleOwner, role, onMeetingDataReceived, onFailure)
    }

    fun joinAsSpeaker(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<ChimeMeetingData>,
        onError: MNConsumer<CommandError>
    ) {
        role = LiveBroadcastRole.SPEAKER
        joinAsAttendee(handler, role, onSuccess, onError)
    }

    fun joinAsViewer(
        lifecycleOwner: SubscriptionHandler,
        onConnect: MNConsumer<ChimeMeetingData>,
        onFailure: MNConsumer<CommandError>
    ) {
        role = LiveBroadcastRole.VIEWER
        joinAsAttendee(lifecycleOwner, role, onConnect, onFailure)
    }

    fun leaveAsSpeaker(onSuccess: MNAction = MNAction {}, onError: MNConsumer<CommandError> = MNConsumer {}) {
        // When a creator leaves, the whole live space ends instead of just one attendee leaving.
        if (isCreator) {
            liveSpace.end(onSuccess, onError)
            return
        }

        liveSpace.leaveAsAttendee(attendeeId, onSuccess, onError)
    }

    fun leaveAsViewer(onSuccess: MNAction = MNAction {}, onError: MNConsumer<CommandError> = MNConsumer {}) {
        liveSpace.leaveAsAttendee(attendeeId, onSuccess, onError)
    }

    /**
     * Opens the share sheet with the invite link of the space the livestream is in.
     */
    fun share(context: Context) {
        AppUtil.launchShareCard(context, parentSpace.inviteLink)
    }

    fun toggleMirror(shouldMirror: Boolean) {
        isCameraMirrored = shouldMirror
    }

    companion object {
        /**
         * Builds a ready broadcast: both spaces are looked up by id, the title gets its default
         * string and a camera is selected. empty(), by contrast, leaves title EMPTY and selects no
         * camera.
         */
        fun create(liveSpaceId: Long, parentSpaceId: Long, role: LiveBroadcastRole): LiveBroadcast {
            return LiveBroadcast(role).apply {
                liveSpace = LiveSpace.get(liveSpaceId)
                parentSpace = OwnableSpace.get(parentSpaceId)
                title = MNString.fromStringRes(R.string.live_title_default)
                initializeCamera()
            }
        }

        fun empty(): LiveBroadcast {
            return LiveBroadcast(LiveBroadcastRole.EMPTY)
        }

        /**
         * Stores the meeting data and title on [broadcast] before [onSuccess] runs, so callers see
         * the populated broadcast.
         */
        fun onMeetingDataReceived(
            broadcast: LiveBroadcast,
            handler: SubscriptionHandler,
            onSuccess: MNConsumer<ChimeMeetingData>,
            onError: MNConsumer<CommandError>,
            meetingData: ChimeMeetingData
        ) {
            // Stored first so that anything reading the broadcast inside onSuccess, such as
            // attendeeId, sees this meeting.
            broadcast.chimeMeetingData = meetingData
            broadcast.title = MNString.fromString(broadcast.liveSpace.name)

            // Speaker tiles are only fetched once per broadcast
            if (broadcast.speakerTiles.isEmpty()) {
                broadcast.liveSpace.getSpeakers(handler, MNConsumer { speakers ->
                    addSpeakerTiles(broadcast, onSuccess, meetingData, speakers)
                }, onError)
                // Returns here, leaving onSuccess to the speaker callback. When meeting data
                // arrives again, tiles already exist and onSuccess runs at once below.
                return
            }

            onSuccess.accept(meetingData)
        }

        /**
         * Adds a tile for each speaker fetched for [broadcast], then hands [meetingData] to
         * [onSuccess]. The speakers are [LiveAttendeeData] and [onSuccess] takes [ChimeMeetingData].
         */
        @Suppress("UNCHECKED_CAST")
        fun addSpeakerTiles(
            broadcast: LiveBroadcast,
            onSuccess: MNConsumer<*>,
            meetingData: ChimeMeetingData,
            speakers: List<*>
        ) {
            // The casts are unchecked. Elements are only checked as LiveAttendeeData when map
            // hands them to LiveSpeakerTile.create, and new tiles are added after any existing
            // ones.
            broadcast.speakerTiles.addAll((speakers as List<LiveAttendeeData>).map { LiveSpeakerTile.create(it) })
            (onSuccess as MNConsumer<ChimeMeetingData>).accept(meetingData)
        }

        /**
         * Starting values for shouldRecord and shouldNotifyMembers, and the fallbacks used when no
         * preference has been saved for blur or voice focus.
         */
        const val RECORD_LIVESTREAM_DEFAULT_VALUE = true
        const val NOTIFY_MEMBERS_DEFAULT_VALUE = true
        const val BACKGROUND_BLUR_DEFAULT_VALUE = false
        const val VOICE_FOCUS_DEFAULT_VALUE = true
    }
}
