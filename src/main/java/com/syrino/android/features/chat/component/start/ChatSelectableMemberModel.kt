/*
 * Builds selectable member entries for picking people when a new chat is created; create sets
 * memberData and updateTrackingMode on a fresh instance.
 */
package com.syrino.android.features.chat.component.start

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.SelectableMemberModel

/**
 * Model class for displaying and selecting members for chat creation
 */
@StabilityInferred(parameters = 1)
class ChatSelectableMemberModel : SelectableMemberModel() {
    companion object {
        /**
         * JvmStatic lets Java call create directly on the class, but Java callers must pass both
         * arguments because the default value applies only in Kotlin.
         */
        @JvmStatic
        fun create(
            member: PersonThinData,
            updateTrackingMode: Avatar.UpdateTrackingMode = Avatar.UpdateTrackingMode.ALL_STATUS
        ): ChatSelectableMemberModel {
            val model = ChatSelectableMemberModel()
            model.memberData = member
            model.updateTrackingMode = updateTrackingMode
            return model
        }
    }
}
