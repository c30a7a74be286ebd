package com.syrino.android.app.models.images

import android.graphics.Bitmap
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale

/**
 * An image that is already loaded, shown at a fixed aspect ratio.
 */
data class BitmapImage(
    val bitmap: Bitmap,
    val scaleType: ImageScale,
    val aspectRatio: AspectRatio,
    override val contentDescription: MNString
) : ImageSource
