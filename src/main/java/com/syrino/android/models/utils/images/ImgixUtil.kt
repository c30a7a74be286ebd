/*
 * Rewrites imgix image URLs by adding or replacing query parameters for size, fit, blur, circular
 * mask, desaturation, height bounds, still frames and focal-point zoom. The blur and circle
 * variants first go through generateImagePath and then append raw parameters through
 * ImgUtil.addPrefixIfNecessary, so they keep its w, h and fit values. Most methods return an empty
 * string for a blank path. When the builder cannot parse the path, most methods return it
 * unchanged, but the still-frame method returns an empty string.
 */
package com.syrino.android.models.utils.images

import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.toHttpUrlBuilder

object ImgixUtil : ImageHost
{
    override fun generateBlurImagePath(path: String,
                                       width: Int,
                                       height: Int,
                                       fit: ImageScale): String
    {
        val imagePath = generateImagePath(path, width, height, fit)

        // The parameter is appended as text after the builder's output, so addPrefixIfNecessary
        // supplies the separator: "a.jpg?w=10&h=10&fit=crop" becomes
        // "a.jpg?w=10&h=10&fit=crop&blur=500".
        if (imagePath.isNotBlank()) return ImgUtil.addPrefixIfNecessary(imagePath) + "blur=500"

        return imagePath
    }

    override fun generateCircleImagePath(path: String, diameter: Int, fit: ImageScale?): String
    {
        // The diameter is used for both w and h, so the ellipse mask is applied to a square image.
        val imagePath = generateImagePath(path, diameter, diameter, fit)

        if (imagePath.isNotBlank()) return ImgUtil.addPrefixIfNecessary(imagePath) + "mask=ellipse&fm=png"

        return imagePath
    }

    override fun generateGreyScaleImagePath(path: String): String
    {
        // This appends to the path as given, without using the builder or any sizing, and a blank
        // path is returned as it came in.
        if (path.isNotBlank()) return ImgUtil.addPrefixIfNecessary(path) + "sat=-100"

        return path
    }

    override fun generateImagePath(path: String, width: Int, height: Int, fit: ImageScale?): String
    {
        if (path.isBlank()) return ""

        return path.toHttpUrlBuilder()?.let { builder ->
            builder.setQueryParameter("w", width.toString())
            builder.setQueryParameter("h", height.toString())

            // A null fit selects imgix's "scale"; FIT maps to "clip".
            val fitString = when (fit)
            {
                ImageScale.FIT -> "clip"
                ImageScale.CROP -> "crop"
                null -> "scale"
            }
            builder.setQueryParameter("fit", fitString)
            builder.build().toString()
        } ?: path
    }

    override fun generatePathForImageRatio(path: String,
                                            width: Int,
                                            minHeight: Int,
                                            maxHeight: Int): String
    {
        return path.toHttpUrlBuilder()?.let { builder ->
            builder.setQueryParameter("w", width.toString())
            // Any fixed h is dropped so that the min-h and max-h bounds computed in
            // ImgUtil.generateImagePathForRatio decide the height.
            builder.removeAllQueryParameters("h")
            builder.setQueryParameter("min-h", minHeight.toString())
            builder.setQueryParameter("max-h", maxHeight.toString())
            builder.build().toString()
        } ?: path
    }

    override fun generateStillFrameImagePath(path: String): String
    {
        if (path.isBlank()) return String.empty()

        return path.toHttpUrlBuilder()?.let { builder ->
            builder.removeAllQueryParameters("auto")
            builder.setQueryParameter("fm", "png")
            // An unparsable path gives an empty string here, the same result
            // ImgUtil.generateStillImagePath returns when no host matches.
            builder.build().toString()
        } ?: String.empty()
    }

    override fun generateZoomedInImagePath(path: String, percent: Float): String
    {
        if (path.isBlank()) return ""

        return path.toHttpUrlBuilder()?.let { builder ->
            builder.setQueryParameter("fit", "crop")
            builder.setQueryParameter("crop", "focalpoint")
            // The percent is written with Float.toString, so 1.5F becomes "1.5", and no range
            // check is made.
            builder.setQueryParameter("fp-z", percent.toString())
            builder.build().toString()
        } ?: path
    }
}
