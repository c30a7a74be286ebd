package com.syrino.android.ui.components

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of a [SimpleMemberListItemComponent]: the member shown, and which updates its avatar
 * follows.
 */
class SimpleMemberListItemModel : BaseComponentModel<SimpleMemberListItemModel>() {

    /**
     * Defaults to an empty person so the item can bind before a real one is assigned.
     */
    var memberData: PersonThinData = PersonThinData()

    /**
     * Read when the avatar binds; set it before then for it to take effect.
     */
    var updateTrackingMode: Avatar.UpdateTrackingMode = Avatar.UpdateTrackingMode.ALL_STATUS
}
