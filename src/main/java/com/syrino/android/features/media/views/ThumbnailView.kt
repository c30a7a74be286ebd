/*
 * Stacks an image, an icon background and an icon from its inflated layout, with setters for each
 * layer. Images load by URL with a placeholder drawable, and setThumbnail first sizes the URL
 * through ImgUtil. Rounding builds one shape model and gives it to both the image and the icon
 * background, so their corners match. The icon can be swapped, resized, repositioned and toggled,
 * and togglePlayIcon switches it to a play glyph.
 */
package com.syrino.android.features.media.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.databinding.ThumbnailViewLayoutBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.extensions.visible
import com.syrino.android.models.utils.images.ImgUtil

@StabilityInferred(parameters = 0)
class ThumbnailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ThumbnailViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Without a defaultImage argument, the event placeholder drawable is used.
     */
    fun loadThumbnail(
        url: String,
        @DrawableRes defaultImage: Int = R.drawable.thumbnail_placeholder_event,
    ) {
        binding.imageView.load(url, defaultImage)
    }

    /**
     * Loads [url] asked for at [width] by [height] pixels from its image host (the URL as it is
     * when its host does not size images).
     */
    fun setThumbnail(url: String, width: Int, height: Int) {
        // No default image is passed on, so sized thumbnails always fall back to the event
        // placeholder.
        loadThumbnail(ImgUtil.generateImagePath(url, width, height))
    }

    fun removeRounding() {
        // Sets both layers to the single default header corner radius from dimens.
        setRounding(
            radius = CornerRadius.singleRes(R.dimen.default_header_corner_radius),
        )
    }

    fun setColorFilter(@ColorInt color: Int) {
        binding.imageView.setColorFilter(color)
    }

    fun setCustomIcon(@DrawableRes drawable: Int) {
        binding.thumbIcon.setImageResource(drawable)
    }

    fun setIconGravity(gravity: Int) {
        binding.thumbIcon.setLayoutParamsGravity(gravity)
    }

    fun setImageBackgroundColor(color: MNColor) {
        binding.imageView.setBackgroundColor(color)
    }

    fun setImageResource(@DrawableRes drawable: Int) {
        binding.imageView.setImageResource(drawable)
    }

    fun setRounding(radius: CornerRadius) {
        // The model is built once and shared, so both layers get identical corners.
        val rounding = radius.buildShapeAppearanceModel(context)
        binding.apply {
            imageView.shapeAppearanceModel = rounding
            thumbIconBackground.shapeAppearanceModel = rounding
        }
    }

    fun setShadowDrawable(@DrawableRes resId: Int) {
        binding.thumbIconBackground.setBackgroundResource(resId)
    }

    fun toggleIcon(show: Boolean) {
        binding.thumbIcon.visible(show)
    }

    /**
     * The iconSize property already compiles to a JVM setter setIconSize(int), so this method
     * needs another JVM name; Java callers see it as assignIconSize.
     */
    @JvmName("assignIconSize")
    fun setIconSize(@IconSize size: Int) {
        binding.thumbIcon.setIconSize(size)
    }

    fun togglePlayIcon(show: Boolean) {
        // The drawable is replaced even when hiding, so any custom icon set earlier is lost after
        // every togglePlayIcon call.
        binding.thumbIcon.setImageResource(R.drawable.ic_play_rounded)
        toggleIcon(show)
    }

    /**
     * Targets the same view as toggleThumbIconBackground, so the two methods have the same effect.
     */
    fun toggleShadowLayer(show: Boolean) {
        binding.thumbIconBackground.visible(show)
    }

    fun toggleThumbIconBackground(show: Boolean) {
        binding.thumbIconBackground.visible(show)
    }

    /**
     * Setting it resizes the icon first and then stores the value. Reading returns only the last
     * value set here, not sizes passed to setIconSize, and it starts at 0 without any resize.
     */
    var iconSize: Int = 0
        set(value) {
            binding.thumbIcon.setIconSize(iconSize = value)
            field = value
        }
}
