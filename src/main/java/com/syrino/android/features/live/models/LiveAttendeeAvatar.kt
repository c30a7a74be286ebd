/*
 * Builds avatars for live-broadcast attendees from either of two attendee data shapes, adding a
 * broadcast role and an invitable flag to Avatar. Only speakers count as hosts. Both factories
 * copy the person, role, id, tracking mode and close-icon flag, and fall back to an EMPTY role
 * when the source has none.
 */
package com.syrino.android.features.live.models

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveVideoAttendeeUpdateData

class LiveAttendeeAvatar : Avatar() {

    /**
     * VIEWER applies only to instances not built by create, since both factories always set role.
     */
    var role: LiveBroadcastRole = LiveBroadcastRole.VIEWER
    var invitable: Boolean = false

    val isSpeaker: Boolean
        get() = this.role == LiveBroadcastRole.SPEAKER

    val isInvitee: Boolean
        get() = this.role == LiveBroadcastRole.INVITEE

    /**
     * Invitees, viewers and EMPTY roles are never treated as hosts.
     */
    override fun isHost(): Boolean =
        this.isSpeaker

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(
            attendee: LiveAttendeeData,
            trackingMode: UpdateTrackingMode = UpdateTrackingMode.PRESENCE_ONLY,
            showCloseIcon: Boolean = false
        ): LiveAttendeeAvatar {
            val avatar = LiveAttendeeAvatar()
            avatar.person = attendee.user
            // A null role becomes EMPTY, so isSpeaker and isInvitee are both false for it.
            avatar.role = attendee.role ?: LiveBroadcastRole.EMPTY
            avatar.id = attendee.id
            avatar.invitable = attendee.invitable
            avatar.updateTrackingMode = trackingMode
            avatar.showCloseIcon = showCloseIcon
            return avatar
        }

        @JvmStatic
        @JvmOverloads
        fun create(
            data: LiveVideoAttendeeUpdateData,
            trackingMode: UpdateTrackingMode = UpdateTrackingMode.PRESENCE_ONLY,
            showCloseIcon: Boolean = false
        ): LiveAttendeeAvatar {
            val avatar = LiveAttendeeAvatar()
            // Update data carries no user object, so a PersonThinData is assembled from its id,
            // name and avatar URL fields.
            avatar.person = PersonThinData().apply {
                id = data.attendeeId
                firstName = data.userFirstName
                lastName = data.userLastName
                avatarUrl = data.userAvatarUrl
            }
            avatar.role = data.attendeeRole ?: LiveBroadcastRole.EMPTY
            // Both the avatar id and the person id come from attendeeId. invitable is not copied
            // here and stays false.
            avatar.id = data.attendeeId
            avatar.updateTrackingMode = trackingMode
            avatar.showCloseIcon = showCloseIcon
            return avatar
        }
    }
}
