package com.syrino.android.app.component.edit

import androidx.annotation.DrawableRes
import com.syrino.android.R

/**
 * What the icon at the right of an edit field does, and which icon it shows (none for [NONE]).
 */
enum class EditComponentRightIconBehavior(@DrawableRes val iconResId: Int?) {
    /**
     * With a null icon, no right icon is drawn, and a click does nothing.
     */
    NONE(null),
    CLEAR_INPUT(R.drawable.ic_close),
    HIDE_PASSWORD(R.drawable.ic_password_visibility),
}
