package com.syrino.android.ui.components

import android.view.Gravity
import androidx.annotation.DrawableRes
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of an [IconGroupComponent]: the icons shown in a row, in order, and how the row is placed.
 */
class IconGroupModel : BaseComponentModel<IconGroupModel>() {

    /**
     * Icons are shown in this order. Duplicates are allowed, and taps tell them apart by position.
     */
    val iconResIds = ArrayList<Int>()

    var iconGravity: Int = Gravity.START

    fun addIconResId(@DrawableRes iconResId: Int) = apply { iconResIds.add(iconResId) }
}
