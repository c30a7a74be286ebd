package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen

/**
 * Progress drawn as a stroked arc of [arcAngle] degrees, open at the bottom and centred on 12
 * o'clock: the background arc spans it all, the progress arc fills [progress] percent of it from
 * its start.
 */
class ArcProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
{
    /**
     * Stroked, so each arc is an outline band rather than a filled wedge.
     */
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val arcBounds = RectF()

    /** Round or square ends on both arcs. */
    var isRounded: Boolean = false
        set(value)
        {
            field = value
            val cap = if (value) Paint.Cap.ROUND else Paint.Cap.BUTT
            backgroundPaint.strokeCap = cap
            progressPaint.strokeCap = cap
            invalidate()
        }

    var arcAngle: Float = 360f
        set(value)
        {
            field = value
            invalidate()
        }

    /** Percent from 0 to 100. */
    var progress: Float = 0f
        set(value)
        {
            field = value
            invalidate()
        }

    fun setProgressWidth(width: MNDimen)
    {
        val px = width.get(this).toFloat()
        backgroundPaint.strokeWidth = px
        progressPaint.strokeWidth = px
        invalidate()
    }

    fun setProgressBackgroundColor(color: MNColor)
    {
        backgroundPaint.color = color.get(this)
        invalidate()
    }

    fun setProgressColor(color: MNColor)
    {
        progressPaint.color = color.get(this)
        invalidate()
    }

    override fun onDraw(canvas: Canvas)
    {
        super.onDraw(canvas)
        // The stroke is drawn centred on the bounds, so they are inset by half of it.
        val inset = progressPaint.strokeWidth / 2
        arcBounds.set(
            paddingLeft + inset,
            paddingTop + inset,
            width - paddingRight - inset,
            height - paddingBottom - inset
        )
        // Canvas angles run clockwise from 3 o'clock, so 270 is 12 o'clock. With arcAngle 240 the
        // arc runs from 150 to 390, leaving the bottom 120 degrees open.
        val startAngle = 270f - arcAngle / 2
        canvas.drawArc(arcBounds, startAngle, arcAngle, false, backgroundPaint)
        // Progress outside 0..100 is clamped. For example, 50 percent of a 240-degree arc sweeps
        // 120 degrees.
        val sweep = arcAngle * progress.coerceIn(0f, 100f) / 100f
        if (sweep > 0f) {
            canvas.drawArc(arcBounds, startAngle, sweep, false, progressPaint)
        }
    }
}
