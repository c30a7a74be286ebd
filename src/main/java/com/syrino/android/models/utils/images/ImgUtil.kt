package com.syrino.android.models.utils.images

import android.annotation.SuppressLint
import android.graphics.BitmapFactory

import androidx.annotation.Dimension

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.empty

import java.net.MalformedURLException
import java.net.URL

import kotlin.math.roundToInt

import timber.log.Timber

@SuppressLint("SwitchIntDef")
object ImgUtil
{
    const val IMAGE_SIZE_MAX = 2048

    /**
     * The separator used to delineate query parameters
     */
    const val SEPARATOR = "&"

    /**
     *
     * Determines which image host is safe for use with the given path.
     * If the given path is elligible for manipulation by one or more given
     * image host, this method will return that image host.
     *
     * However, this method is not context aware, so it will default to the
     * first host that is valid for it's given parameters.
     *
     * If no vaid host can be found, this method will return {@code null}.
     *
     * @param path The path to resolve for
     */
    @JvmStatic
    private fun resolveImageHost(path: String): ImageHost?
    {
        return try
        {
            val url = URL(path)
            // Matching uses endsWith, so any subdomain of these hosts resolves to the same helper.
            // The imgix check runs first.
            if (url.host.endsWith("imgix.net")) return ImgixUtil
            if (url.host.endsWith("akamaized.net")) return AkamaiUtil

            null

        } catch (e : MalformedURLException) { null }
    }

    /**
     * Generates a blur version of a passed path with specified dimensions.
     *
     * @param path The path of the image
     * @param width The width of the resulting generated path
     * @param height The height of the resultled generated path
     * @param fit The crop style of the resulting generated path
     * @return A blur version of the given image
     */
    @JvmStatic
    @JvmOverloads
    fun generateBlurImagePath(path: String,
                              @Dimension width: Int = Config.getScreenWidthDeprecated(),
                              @Dimension height: Int = Config.getScreenHeightDeprecated(),
                              fit: ImageScale = ImageScale.CROP) : String
    {
        return resolveImageHost(path)?.generateBlurImagePath(path, width, height, fit) ?: path
    }

    /**
     * Generates a circle version of a passed path with specified dimensions.
     *
     * @param path The path of the image
     * @param diameter The size of the resulting generated path
     * @param fit The crop style of the resulting generated path
     * @return A circle version of the given image
     */
    @JvmStatic
    fun generateCircleImagePath(path: String,
                                diameter: Int,
                                fit: ImageScale? = null) : String
    {
        return resolveImageHost(path)?.generateCircleImagePath(path, diameter, fit) ?: path
    }

    /**
     * Generates a greyscale version of a passed path
     *
     * @param path The path of the image
     * @return A down-saturated version of the given image
     */
    @JvmStatic
    fun generateGreyScaleImagePath(path: String) : String
    {
        return resolveImageHost(path)?.generateGreyScaleImagePath(path) ?: path
    }

    /**
     * Generates a sized image path
     *
     * @param path The path of the image
     * @param size The width and height of the resulting path
     * @param fit The crop style of the resulting generated path
     * @return A sized version of the given image
     */
    @JvmStatic
    @JvmOverloads
    fun generateImagePath(path: String,
                          @Dimension size: Int,
                          fit: ImageScale? = null) : String
    {
        // The single size is used for both width and height, which produces a square request.
        return generateImagePath(path, size, size, fit)
    }

    /**
     * Generates a sized image path
     *
     * @param path The path of the image
     * @param width The width of the resulting path
     * @param height The height of the resulting path
     * @param fit The crop style of the resulting generated path
     * @return A sized version of the given image
     */
    @JvmStatic
    @JvmOverloads
    fun generateImagePath(path: String,
                          @Dimension width: Int,
                          @Dimension height: Int,
                          fit: ImageScale? = null) : String
    {
        return resolveImageHost(path)?.generateImagePath(path = path,
                                                         width = width,
                                                         height = height,
                                                         fit = fit) ?: path
    }

    /**
     *
     * Generates a url that will fetch the given path into one that falls
     * within the app-wide min and max allowed image aspect ratios, set forth in
     * app config.
     *
     * @param path The hosted image url to act on
     * @return A hosted image path that will fall within the specified aspect ratio
     */
    @JvmStatic
    fun generateImagePathForRatio(path: String) : String
    {
        // The bounds are expressed as heights for a fixed width of 100, so the largest aspect
        // ratio gives the smallest height. For example, a maximum ratio of 2.0 gives a minHeight
        // of 50, and a minimum ratio of 0.5 gives a maxHeight of 200.
        val minHeight = (100/AppConfig.maximumImageCroppingAspectRatio).roundToInt()
        val maxHeight = (100/AppConfig.minimumImageCroppingAspectRatio).roundToInt()

        return resolveImageHost(path)?.generatePathForImageRatio(path = path,
                                                                 width = 100,
                                                                 minHeight = minHeight,
                                                                 maxHeight = maxHeight) ?: path
    }

    /**
     * Generates a static frame version of a passed path
     *
     * @param path The path of the image
     * @return The first frame of the passed image
     */
    @JvmStatic
    fun generateStillImagePath(path: String): String
    {
        // Unlike the resize helpers, this one returns an empty string rather than the original
        // path when no host supports the path.
        return resolveImageHost(path)?.generateStillFrameImagePath(path) ?: String.empty()
    }

    /**
     * Generates a zoomed-in version of a passed path.
     *
     * @param path The path of the image
     * @param zoomInPercentage The percentage specifying how much of a zoom to perform
     * @return The zoomed-in path, or an empty string if no image host supports the path
     */
    @JvmStatic
    fun generateZoomedInImagePath(path: String, zoomInPercentage: Float) : String
    {
        return resolveImageHost(path)?.generateZoomedInImagePath(path, zoomInPercentage) ?: String.empty()
    }
    /**
     * A helper method that adds the correct image query prefix if one cannot be found.
     *
     * It looks for an existing {@code ?} for the query block or an aspirational {@code &} query param.
     * If either are found, we return the original path as-is. Otherwise, we add the appropriate prefix
     * and return it.
     *
     * @param path The path to act on
     * @return The final path with a query block ready to be written to
     */
    fun addPrefixIfNecessary(path: String) : String
    {
        return when
        {
            // With no query block yet, the path starts one. A path that already ends in "?" or "&"
            // is returned unchanged, so the caller can append "key=value" directly.
            !path.contains("?")                     -> path + "?"
            path.endsWith(SEPARATOR) || path.endsWith("?") -> path
            else                                    -> path + SEPARATOR
        }
    }

    fun calculateAspectRatio(width: Int, height: Int): Float
    {
        return when (height)
        {
            // A zero height returns -1 as a sentinel instead of dividing. Callers must treat a
            // negative result as invalid.
            0 ->
            {
                Timber.e("Attempting to calculate aspect ratio with a denominator of 0")
                -1F
            }

            else ->
            {
                width.toFloat()/height
            }
        }
    }

    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int
    {
        // Raw height and width of image
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        // A value of 1 means no downsampling. This is returned whenever the image already fits
        // within the requested size in both dimensions.
        if (height > reqHeight || width > reqWidth)
        {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth)
            {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

}
