/*
 * An avatar drawn from a drawable resource id, with an optional tint and border; the tint never
 * affects validity and is checked separately through hasTintColor.
 */
package com.syrino.android.data.models.avatar

import androidx.annotation.DrawableRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.views.StackedAvatarView

/**
 * Avatar drawn from a drawable resource, optionally tinted
 */
class AvatarDrawableResItem constructor(
        @DrawableRes val avatarDrawableRes: Int,
        val tintColor: MNColor = MNColor.EMPTY,
        override val borderStyle: StackedAvatarView.BorderStyle = StackedAvatarView.BorderStyle.NONE): AvatarItem {
    /**
     * 0 is never a valid resource id, so an id of 0 makes isValid return false.
     */
    private val hasDrawableRes: Boolean = avatarDrawableRes != 0
    val hasTintColor: Boolean
        get() = tintColor.isNotEmpty()

    override fun isValid(): Boolean {
        return hasDrawableRes
    }
}
