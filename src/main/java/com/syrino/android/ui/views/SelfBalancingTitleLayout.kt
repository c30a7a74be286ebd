package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.annotation.ColorInt

import com.syrino.android.R
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen

import kotlin.math.ceil

class SelfBalancingTitleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr)
{
    private val bottomLinePaint = Paint()

    var leftGroup: LinearLayout
    var middleGroup: LinearLayout
    var rightGroup: LinearLayout

    var showBottomLine: Boolean = false
    var bottomLineThickness: Float = resolveDimen(R.dimen.dp2).toFloat()
        set(value) {
            field = value
            bottomLinePaint.strokeWidth = value
        }


    init
    {
        bottomLinePaint.color = resolveColor(ifDarkLight(R.color.gray_light, R.color.gray_dark))
        bottomLinePaint.strokeWidth = bottomLineThickness
        // A layout skips onDraw, and so the bottom line, unless it says it draws.
        setWillNotDraw(false)

        leftGroup = LinearLayout(context).apply {
            orientation = HORIZONTAL
            id = R.id.left_group
        }.also { addView(it) }

        middleGroup = LinearLayout(context).apply {
            orientation = HORIZONTAL
            id = R.id.center_group
        }.also { addView(it) }

        rightGroup = LinearLayout(context).apply {
            orientation = HORIZONTAL
            id = R.id.right_group
        }.also { addView(it) }
    }


    override fun onDraw(canvas: Canvas)
    {
        super.onDraw(canvas)

        if (showBottomLine) {
            canvas.drawLine(0f,
                height.toFloat() - (bottomLinePaint.strokeWidth / 2),
                width.toFloat(),
                height.toFloat() - (bottomLinePaint.strokeWidth / 2),
                bottomLinePaint)
        }
    }

    /**
     * Lays out in its own coordinates: the left group is pinned at left, the right group at right,
     * and the middle group is centred on the midpoint with a width capped so it never crosses into
     * either side group.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int)
    {
        /**
         * Calculate the layout for this child
         */
        val center = width / 2
        var leftEnd = leftGroup.measuredWidth
        val middleWidth = middleGroup.measuredWidth
        // Rounded up so an odd width is not cut short: 101 gives a half of 51.
        val halfMiddleWidth = ceil((middleWidth / 2f)).toInt()
        var rightStart = rightGroup.measuredWidth

        /**
         * Use the total width of the right group's children if it is larger than the group's
         * measured width
         */
        var r = rightGroup.measuredWidth
        // The group's own measured width can be smaller than its children's total, so the larger
        // of the two is used to keep children from being clipped.
        if (rightGroup.childCount > 0)
        {
            r = 0

            for (i in 0 until rightGroup.childCount)
            {
                val child = rightGroup.getChildAt(i)
                r += child?.measuredWidth ?: 0
            }
        }

        rightStart = maxOf(r, rightStart)

        /**
         * Set the first and third group layout to their default
         */
        leftGroup.layout(0, 0, leftEnd, height)
        rightGroup.layout(width - rightStart, 0, width, height)

        // Padding is applied after layout, so it takes effect on the next pass; setting it here
        // again each pass also triggers another layout.
        rightGroup.setPadding(0, 0, resolveDimen(R.dimen.gap_dp4), 0)
        leftGroup.setPadding(resolveDimen(R.dimen.gap_dp4), 0, 0, 0)

        /**
         * Calculate the space available between the edges of the first and middle and middle
         * and third child
         */
        rightStart = width - rightStart
        val spaceOntheLeft = center - leftEnd
        val spaceOntheRight = rightStart - center
        // The middle group can only grow as far as the nearer side group allows, keeping it
        // centred. Example: center 200, leftEnd 120, rightStart 260 gives 80 and 60, so 60.
        val availableSpace = minOf(spaceOntheLeft, spaceOntheRight)

        /**
         * Measure and set the center view
         */
        val maxWidth = maxOf(0, if (availableSpace > halfMiddleWidth) halfMiddleWidth else
            if (spaceOntheLeft < spaceOntheRight) spaceOntheLeft else spaceOntheRight)
        // Re-measured only when the space is the limit; otherwise its own measured width already
        // fits. When the side groups overlap the centre it gets no width: a negative maxWidth would
        // give an invalid spec.
        if (availableSpace <= maxWidth)
            middleGroup.measure(
                MeasureSpec.makeMeasureSpec(2 * maxWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.AT_MOST)
            )

        middleGroup.layout(center - maxWidth, 0, center + maxWidth, height)
    }

    fun resetBottomLineThickness() {
        bottomLineThickness = resolveDimen(R.dimen.dp2).toFloat()
    }

    @get:ColorInt
    var bottomLineColor: Int
        get() = bottomLinePaint.color
        set(@ColorInt value) {
            bottomLinePaint.color = value
        }
}
