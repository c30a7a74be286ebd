package com.syrino.android.models.utils.images

import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.toHttpUrlBuilder

/**
 * Images served through Akamai Image Manager. It resizes by width (the imwidth parameter) and
 * keeps the image's own aspect ratio; it offers none of the other transformations, so those
 * return the path unchanged.
 */
object AkamaiUtil : ImageHost
{
    override fun generateBlurImagePath(path: String,
                                       width: Int,
                                       height: Int,
                                       fit: ImageScale): String
    {
        // Blur is not offered, so the image comes back resized but not blurred.
        return generateImagePath(path, width, height, fit)
    }

    override fun generateCircleImagePath(path: String, diameter: Int, fit: ImageScale?): String
    {
        // Only resized to the diameter; the image is not cropped to a circle.
        return generateImagePath(path, diameter, diameter, fit)
    }

    override fun generateGreyScaleImagePath(path: String): String
    {
        return path
    }

    /**
     * Only the width is sent; the height follows from the image's aspect ratio.
     */
    override fun generateImagePath(path: String, width: Int, height: Int, fit: ImageScale?): String
    {
        // A blank path gives an empty string, not the path itself.
        if (path.isBlank()) return ""

        // A path that the URL builder cannot parse is returned unchanged.
        return path.toHttpUrlBuilder()?.let { builder ->
            builder.setQueryParameter("imwidth", width.toString())
            builder.build().toString()
        } ?: path
    }

    override fun generatePathForImageRatio(path: String,
                                           width: Int,
                                           minHeight: Int,
                                           maxHeight: Int): String
    {
        // The height bounds are not applied; the image keeps its own ratio.
        return path
    }

    override fun generateStillFrameImagePath(path: String): String
    {
        return path
    }

    override fun generateZoomedInImagePath(path: String, percent: Float): String
    {
        return path
    }
}
