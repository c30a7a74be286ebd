package com.syrino.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.Px
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.syrino.android.extensions.load as loadImage

/**
 * Round image view that loads its image from a URL, with an optional border ring.
 */
open class AsyncCircularImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShapeableImageView(context, attrs, defStyleAttr)
{
    /**
     * Off by default: the image is inset by the full border width.
     */
    private var borderOverlay = false
    private var circular = true

    @Px
    var borderWidth: Int = 0
        set(value)
        {
            field = value
            applyBorder()
        }

    @ColorInt
    var borderColor: Int = Color.TRANSPARENT
        set(value)
        {
            field = value
            applyBorder()
        }

    init
    {
        scaleType = ScaleType.CENTER_CROP
        // Round until setDisableCircularTransformation(true).
        applyShape()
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
     * Loads the image at [url], round or, when [isRound] is false, square.
     */
    fun load(url: String?, isRound: Boolean) = applyAvatar(url, isRound)

    /**
     * Loads the avatar at [url], round or, when [isRound] is false, square.
     */
    fun applyAvatar(url: String?, isRound: Boolean)
    {
        // The shape is set before loading, so the image is shown in it at once.
        setDisableCircularTransformation(!isRound)
        load(url)
    }

    /**
     * With overlay on, the border is drawn over the image's edge; otherwise the image is inset so
     * the whole border lies outside it.
     */
    fun setBorderOverlay(overlay: Boolean)
    {
        borderOverlay = overlay
        applyBorder()
    }

    /**
     * Shows the image uncropped, as a plain rectangle, when [disable] is true.
     */
    fun setDisableCircularTransformation(disable: Boolean)
    {
        circular = !disable
        applyShape()
    }

    /**
     * Fills the circle behind the image with [color].
     */
    fun setCircleBackgroundColor(@ColorInt color: Int)
    {
        // Built from the shape current at this call. A later round/square change does not reshape
        // this background.
        background = MaterialShapeDrawable(shapeAppearanceModel).apply { fillColor = ColorStateList.valueOf(color) }
    }

    private fun applyShape()
    {
        shapeAppearanceModel = if (circular)
            // A corner size of half the view makes a square view a circle.
            ShapeAppearanceModel.builder().setAllCornerSizes(RelativeCornerSize(0.5f)).build()
        else
            ShapeAppearanceModel.builder().build()
    }

    private fun applyBorder()
    {
        strokeWidth = borderWidth.toFloat()
        strokeColor = ColorStateList.valueOf(borderColor)
        // With a 4 px border, overlay insets the image 2 px so half the stroke covers its edge;
        // otherwise the inset is 4 px.
        val inset = if (borderOverlay) borderWidth / 2 else borderWidth
        setPadding(inset, inset, inset, inset)
    }
}
