/*
 * Callers pass data through initialize, which sorts the points by x and redraws. onDraw maps
 * values to pixels with xFor and a local yFor, fills the area under the curve, strokes its top
 * edge, and then reports the marker. One Path object is reused for both drawings. reportedMarkerX
 * keeps the last position sent to the listener.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.view.View

/**
 * Area chart of vote tallies: each point is a choice value (x, from 0 to the maximum value) and
 * its tally (y). After each drawing, the listener gets the x position, in pixels, of the user's
 * own choice.
 */
class ChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
{
    fun interface OnMarkerRenderEventListener
    {
        fun onRenderMarker(markerX: Float)
    }

    /**
     * Kept sorted by x so both paths run left to right; each point's y is a tally, not a pixel.
     */
    private var points: List<Point> = emptyList()
    private var userChoiceValue = 0
    private var maxValue = 1
    private var markerListener: OnMarkerRenderEventListener? = null

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.argb(96, 255, 255, 255)
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = Color.WHITE
    }
    private val path = Path()
    private var reportedMarkerX = Float.NaN

    fun initialize(points: List<Point>, userChoiceValue: Int, maxValue: Int)
    {
        this.points = points.sortedBy { it.x }
        this.userChoiceValue = userChoiceValue
        // The clamp keeps xFor from dividing by zero: a maxValue of 0 or less becomes 1.
        this.maxValue = maxValue.coerceAtLeast(1)
        invalidate()
    }

    fun setMarkerRenderEventListener(listener: OnMarkerRenderEventListener?)
    {
        markerListener = listener
        // NaN never equals a float, so the next onDraw reports the marker to the new listener even
        // if it has not moved.
        reportedMarkerX = Float.NaN
        invalidate()
    }

    /**
     * Worked example: value 3 with maxValue 10 on a 500 px wide view gives 150 px; a value above
     * maxValue lands past the right edge.
     */
    private fun xFor(value: Int): Float = value.toFloat() / maxValue * width

    override fun onDraw(canvas: Canvas)
    {
        super.onDraw(canvas)
        if (points.isNotEmpty() && width > 0 && height > 0)
        {
            // The highest tally reaches the top (y 0); the floor of 1 stops all-zero tallies from
            // dividing by zero.
            val maxTally = points.maxOf { it.y }.coerceAtLeast(1)
            fun yFor(tally: Int): Float = height - tally.toFloat() / maxTally * height

            path.reset()
            // The fill outline runs from the bottom under the first point, through every point,
            // down under the last point, and close() returns along the bottom edge.
            path.moveTo(xFor(points.first().x), height.toFloat())
            points.forEach { path.lineTo(xFor(it.x), yFor(it.y)) }
            path.lineTo(xFor(points.last().x), height.toFloat())
            path.close()
            canvas.drawPath(path, fillPaint)

            path.reset()
            points.forEachIndexed { index, point ->
                if (index == 0) path.moveTo(xFor(point.x), yFor(point.y))
                else path.lineTo(xFor(point.x), yFor(point.y))
            }
            canvas.drawPath(path, linePaint)
        }

        // Reported only when it moves, since the listener may lay the screen out again.
        val markerX = xFor(userChoiceValue)
        // This runs even with no points or zero size, so the marker is still reported then (at 0
        // px when width is 0).
        if (markerX != reportedMarkerX)
        {
            reportedMarkerX = markerX
            markerListener?.onRenderMarker(markerX)
        }
    }
}
