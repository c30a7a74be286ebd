package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.annotation.Dimension

import com.syrino.android.R
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.ui.overlays.tips.TipTarget

/**
 * A FrameLayout that paints its background everywhere except inside a rounded cutout.
 */
class CutoutLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
{
    private val backgroundPaint = Paint().apply {
        color = resolveColor(
            ifDarkLight(
                R.color.cutout_overlay_dark,
                R.color.semantic_fallback
            )
        )
    }

    private val cutoutRect = RectF(0f, 0f, 0f, 0f)

    private var cornerRadius: Float = resolveDimen(R.dimen.content_spacing_default).toFloat()

    private val cutoutPath = Path()

    init
    {
        // A ViewGroup skips onDraw unless it has a background; the overlay is painted there.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas)
    {
        // Clip the canvas to the cutout path
        canvas.clipPath(cutoutPath, Region.Op.DIFFERENCE)

        // Draw the background covering the clipped area
        canvas.drawPaint(backgroundPaint)

        // Draw rest of the view
        super.onDraw(canvas)
    }

    override fun setBackgroundColor(@ColorInt color: Int)
    {
        backgroundPaint.color = color
        invalidate()
    }

    fun setCornerRadius(@Dimension(unit = Dimension.PX) radius: Int)
    {
        // Keep track of the corner radius
        cornerRadius = radius.toFloat()

        // Cache the cutout in a path
        cutoutPath.reset()
        // The path is rebuilt from the cached rect, so a radius change keeps the current cutout;
        // before setCutout the rect is empty.
        cutoutPath.addRoundRect(cutoutRect, cornerRadius, cornerRadius, Path.Direction.CW)

        invalidate()
    }

    fun setCutout(target: TipTarget)
    {
        // Cache the cutout
        cutoutRect.left = target.x.toFloat()
        cutoutRect.top = target.y.toFloat()
        // The right and bottom edges are the origin plus the size; target x 10 with width 50 gives
        // right at 60.
        cutoutRect.right = cutoutRect.left + target.width
        cutoutRect.bottom = cutoutRect.top + target.height

        // Cache the cutout in a path
        cutoutPath.reset()
        cutoutPath.addRoundRect(cutoutRect, cornerRadius, cornerRadius, Path.Direction.CW)

        invalidate()
    }

    /**
     * True when the point, in this view's coordinates, lies inside the cutout.
     */
    fun isInCutout(x: Float, y: Float): Boolean = cutoutRect.contains(x, y)

    companion object
}
