/*
 * Wraps an in-memory Bitmap as an avatar item with a border style that defaults to none; the item
 * counts as valid only when BitmapUtil.isSafeToUse accepts the bitmap.
 */
package com.syrino.android.data.models.avatar

import android.graphics.Bitmap
import com.syrino.android.extensions.BitmapUtil
import com.syrino.android.ui.views.StackedAvatarView

@Deprecated("This class is deprecated, prefer using the AvatarUrlItem or AvatarDrawableResItem classes instead," +
        "unless absolutely necessary.")
class AvatarBitmapItem constructor(
        val avatarBitmap: Bitmap, override val borderStyle: StackedAvatarView.BorderStyle = StackedAvatarView.BorderStyle.NONE): AvatarItem {

    override fun isValid(): Boolean {
        return BitmapUtil.isSafeToUse(avatarBitmap)
    }
}
