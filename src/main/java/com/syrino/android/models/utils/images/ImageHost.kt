package com.syrino.android.models.utils.images

import com.syrino.android.data.constants.ImageScale

/**
 * An image service that transforms hosted images through their URL. Each function returns the URL
 * of the transformed image, built from the given image URL.
 */
interface ImageHost
{
    // fit is required here but may be null in the other sizing functions.
    fun generateBlurImagePath(path: String, width: Int, height: Int, fit: ImageScale): String

    fun generateCircleImagePath(path: String, diameter: Int, fit: ImageScale?): String

    fun generateGreyScaleImagePath(path: String): String

    // Sizes the image to the given box; how fit is used, or whether it is used at all, is up to
    // the host.
    fun generateImagePath(path: String, width: Int, height: Int, fit: ImageScale?): String

    /**
     * An image at the given width whose height is kept between minHeight and maxHeight.
     */
    fun generatePathForImageRatio(path: String, width: Int, minHeight: Int, maxHeight: Int): String

    /**
     * The first frame of an animated image.
     */
    fun generateStillFrameImagePath(path: String): String

    fun generateZoomedInImagePath(path: String, percent: Float): String
}
