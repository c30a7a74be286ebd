package com.syrino.android.features.live.models

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveVideoAttendeeUpdateData

/**
 * One tile of the speaker grid: a speaker of the live space, their video once the meeting sends
 * it, or both. Speaker data and video are matched through [chimeAttendeeId].
 */
class LiveSpeakerTile private constructor() {

    /**
     * The attendee id from the live service; -1 while the tile only holds video.
     */
    var attendeeId: Long = -1

    /**
     * The attendee id from the meeting service; empty while it is not known.
     */
    var chimeAttendeeId: String = ""
    var name: String = ""
    var avatarUrl: String = ""
    var isMuted: Boolean = false
    var videoTile: VideoTileState? = null

    val hasVideoTile: Boolean
        get() = videoTile != null

    val hasAvatarUrl: Boolean
        get() = avatarUrl.isNotEmpty()

    /**
     * The meeting's id of the video tile; -1 without video.
     */
    val tileId: Int
        get() = videoTile?.tileId ?: -1

    val isLocalTile: Boolean
        get() = videoTile?.isLocalTile ?: false

    /**
     * A shared screen or whiteboard rather than a speaker's camera.
     */
    val isContent: Boolean
        get() = videoTile?.isContent ?: false

    /**
     * Neither speaker data nor video: nothing to show.
     */
    val isEmpty: Boolean
        get() = attendeeId <= -1 && videoTile == null

    companion object {
        @JvmStatic
        fun create(attendee: LiveAttendeeData): LiveSpeakerTile = LiveSpeakerTile().apply {
            attendeeId = attendee.id
            chimeAttendeeId = attendee.externalId
            name = attendee.user.fullName
            avatarUrl = attendee.user.avatarUrl
        }

        @JvmStatic
        fun create(attendee: LiveVideoAttendeeUpdateData): LiveSpeakerTile = LiveSpeakerTile().apply {
            attendeeId = attendee.attendeeId
            chimeAttendeeId = attendee.attendeeExternalId
            name = "${attendee.userFirstName} ${attendee.userLastName}".trim()
            avatarUrl = attendee.userAvatarUrl
        }

        @JvmStatic
        fun create(videoTileState: VideoTileState): LiveSpeakerTile = LiveSpeakerTile().apply {
            chimeAttendeeId = videoTileState.attendeeId
            videoTile = videoTileState
        }
    }
}
