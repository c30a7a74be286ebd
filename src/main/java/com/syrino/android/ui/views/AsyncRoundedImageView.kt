package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.syrino.android.extensions.load as loadImage

/**
 * Image view with rounded corners that loads its image from a URL.
 */
open class AsyncRoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShapeableImageView(context, attrs, defStyleAttr)
{
    init
    {
        scaleType = ScaleType.CENTER_CROP
    }

    /**
     * Loads the image at [url] into this view.
     */
    fun load(url: String?)
    {
        // A null URL is passed on as an empty string.
        loadImage(url.orEmpty())
    }

    /**
     * Whether the background is clipped to the rounded shape along with the image.
     */
    fun mutateBackground(mutate: Boolean)
    {
        // Clips all drawing of the view, background included, to its outline.
        clipToOutline = mutate
    }

    fun setCornerRadius(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float)
    {
        // Sizes are absolute pixels. Each call replaces the whole shape, so all four corners must
        // be given.
        shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setTopLeftCornerSize(topLeft)
            .setTopRightCornerSize(topRight)
            .setBottomLeftCornerSize(bottomLeft)
            .setBottomRightCornerSize(bottomRight)
            .build()
    }
}
