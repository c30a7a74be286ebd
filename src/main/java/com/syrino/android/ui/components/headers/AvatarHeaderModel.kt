package com.syrino.android.ui.components.headers

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The AvatarHeaderModel is kept to maintain the state of any visible layout that is using
 * the avatar header component.
 */
class AvatarHeaderModel : BaseComponentModel<AvatarHeaderModel>() {
    /**
     * Blank title hides the title text; see hasTitle.
     */
    var title : String = ""
    /**
     * Only used when person is null; a blank value counts as no URL.
     */
    var avatarUrl : String = ""
    var iconImage : Int? = null
    var showCoachmark : Boolean = false
    /**
     * When non-null this wins over avatarUrl for the avatar image.
     */
    var person : PersonThinData? = null
    val hasAvatarUrl : Boolean
        get() = avatarUrl.isNotBlank()
    var updateTrackingMode : Avatar.UpdateTrackingMode = Avatar.UpdateTrackingMode.NONE

    val hasTitle : Boolean
        get() = title.isNotBlank()
}
