/*
 * Holds mutable display settings for an avatar: a size, integer color styles for the presence,
 * blacklist, activity and disabled states, optional themes, and the presence border's color and
 * width resource.
 */
package com.syrino.android.models.view

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

class AvatarStyleModel
{
    // Each property declared without an initializer gets its starting value here, while the two
    // themes and activityIndicatorColorStyle keep their declared defaults.
    constructor()
    {
        size = 40
        presenceIndicatorColorStyle = 4
        presenceIndicatorBorderColor = ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder)
        presenceIndicatorBorderWidthRes = R.dimen.border_width_medium
        blacklistColorStyle = 5
        disabledColorStyle = 11
    }

    var size: Int
    var presenceIndicatorColorStyle: Int
    var presenceIndicatorTheme: ThemeData? = null

    var presenceIndicatorBorderColor: MNColor
    var presenceIndicatorBorderWidthRes: Int
    var blacklistColorStyle: Int
    var activityIndicatorColorStyle = 0
    var activityIndicatorTheme: ThemeData? = null
    var disabledColorStyle: Int
}
