package com.syrino.android.app

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor

/**
 * Constants of this build of the app (its brand).
 */
object BuildConstants
{
    /** The brand color of the app, used where no community theme applies. */
    @JvmField
    val APP_MAIN_COLOR: MNColor = MNColor.fromColorRes(R.color.app_main_color)
}
