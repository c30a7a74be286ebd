package com.syrino.android.features.live.components

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.ui.components.SelectableMemberModel

/**
 * An attendee of a live space in the list of attendees that can be invited on stage.
 */
@StabilityInferred(parameters = 1)
class LiveSelectableAttendeeModel : SelectableMemberModel() {
    /**
     * The attendee id from the live service, which is not the user's id.
     */
    var attendeeId: Long = -1

    companion object {
        @JvmStatic
        fun create(
            attendee: LiveAttendeeData,
            updateTrackingMode: Avatar.UpdateTrackingMode = Avatar.UpdateTrackingMode.ALL_STATUS
        ): LiveSelectableAttendeeModel {
            val model = LiveSelectableAttendeeModel()
            // memberData takes the user, while attendeeId keeps the separate live-service id,
            // since the two ids differ.
            model.memberData = attendee.user
            model.attendeeId = attendee.id
            // ALL_STATUS unless the caller passes another mode.
            model.updateTrackingMode = updateTrackingMode
            return model
        }
    }
}
