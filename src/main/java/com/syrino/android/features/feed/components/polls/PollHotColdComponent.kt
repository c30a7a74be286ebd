/*
 * Renders a hot-or-cold poll. Before the user has answered, a strip painted with a seven-color
 * gradient takes touches, slides a tinted balloon along it and turns the release point into a vote
 * from 0 to 9. Once an answer exists, a chart of tallies per value with the user's marker replaces
 * the strip. The balloon is placed by a horizontal bias in a ConstraintSet cloned from the root,
 * and each visibility or bias change edits that set and applies it back to the root.
 */
package com.syrino.android.features.feed.components.polls

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentPollHotColdBinding
import com.syrino.android.extensions.PLACEHOLDER_COLOR
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.toggleShowGone
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.utils.ViewHelper
import kotlin.math.roundToInt

class PollHotColdComponent(model: PollHotColdModel) : BasePollComponent<PollHotColdComponent, PollHotColdModel>(model)
{
    companion object
    {
        // Top of the vote scale: a touch position is mapped from 0..1 of the strip width onto
        // 0..MAXIMUM_VALUE.
        const val MAXIMUM_VALUE = 9

        const val DISCRETE_POINT_COUNT = 10

        // Colors run from cold to hot, and each one pairs with the stop at the same index in
        // GRADIENT_STOPS, so both arrays must keep the same length.
        private val GRADIENT_COLORS = intArrayOf(
            R.color.hot_cold_01_blue,
            R.color.hot_cold_02_light_blue,
            R.color.hot_cold_03_teal,
            R.color.hot_cold_04_green,
            R.color.hot_cold_05_yellow,
            R.color.hot_cold_06_orange,
            R.color.hot_cold_07_red,
        )
        // The stops must rise from 0 to 1, and the narrow 0.45 to 0.55 band packs the middle
        // colors close together.
        private val GRADIENT_STOPS = floatArrayOf(
            0f,
            0.25f,
            0.45f,
            0.5f,
            0.55f,
            0.75f,
            1f,
        )

        @JvmStatic
        fun getHotColdGradient(context: Context, width: Int): LinearGradient
        {
            return LinearGradient(
                0f,
                0f,
                width.toFloat(),
                0f,
                GRADIENT_COLORS.map { ContextCompat.getColor(context, it) }.toIntArray(),
                GRADIENT_STOPS,
                Shader.TileMode.REPEAT)
        }

        // Matches the strip's gradient. The value is clamped to 0..9 and scaled to 0..1, and the
        // first stop at or above it picks the pair of colors to blend by how far it lies between
        // the two stops. For 4.5, the scaled 0.5 passes 0.25 and 0.45 but meets 0.5, so the ratio
        // is (0.5 - 0.45) / 0.05 = 1. A NaN input survives coerceIn and matches no stop, so it
        // falls through to the placeholder color.
        @JvmStatic
        fun getColorFromGradient(context: Context, value: Float): Int
        {
            val boundedValue = value.coerceIn(0f, MAXIMUM_VALUE.toFloat())
            val scaledValue = boundedValue / MAXIMUM_VALUE

            GRADIENT_STOPS.forEachIndexed { index, stop ->
                if (index == 0) return@forEachIndexed

                if (scaledValue <= stop)
                {
                    val previousStop = GRADIENT_STOPS[index - 1]
                    val result = (scaledValue - previousStop) / (stop - previousStop)

                    return ViewHelper.blendColors(
                        ContextCompat.getColor(context, GRADIENT_COLORS[index - 1]),
                        ContextCompat.getColor(context, GRADIENT_COLORS[index]),
                        result)
                }
            }
            return PLACEHOLDER_COLOR()
        }
    }

    internal val b by AutoComponentViewBinding(this) { ComponentPollHotColdBinding.bind(it) }
    /**
     * Set on submit; from then on the strip's touch listener ignores every event.
     */
    internal var detailShown = false
    /**
     * Captured on ACTION_DOWN and checked on ACTION_UP to tell a release over the strip (vote)
     * from one outside it (reset).
     */
    internal var touchBounds = Rect()
    internal var lastUpdateTime = 0L

    /**
     * Cloned from the root on first use. Later show/hide and bias changes are made on this copy
     * and pushed back with applyTo.
     */
    internal val constraintSet by lazy {
        ConstraintSet().also {
            it.clone(b.root)
        }
    }

    override fun getLayoutResource() = R.layout.component_poll_hot_cold
    override fun onRenderLayout() = Unit

    internal var voteListener: MNBiConsumer<PollHotColdComponent, ChoiceBodyData>? = null

    override fun onInitializeLayout(view: View)
    {
        b.balloonImageview.apply {
            elevation = resolveDimen(R.dimen.poll_balloon_elevation).toFloat()
            setColorFilter(resolveColor(ifDarkLight(R.color.hot_cold_04_green, R.color.semantic_fallback)))
        }
    }

    override fun onPopulateView()
    {
        b.negativeTextview.setTextColor(model.foregroundColor)
        b.positiveTextview.setTextColor(model.foregroundColor)

        if (model.shouldShowDetail())
        {
            updateMarkerVisibility(show = true)
            // vote score diagram
            val points = model.choicesList.map {
                Point(it.value, it.tally)
            }
            b.chartView.initialize(points, model.userChoiceValue, model.maxValue)
            // The chart reports where it drew the user's marker, and the balloon follows that x.
            b.chartView.setMarkerRenderEventListener { markerX ->
                setBalloonBias(markerX)
            }

            b.markerAvatar.load(User.current().avatarUrl)
        }
        else
        {
            updateMarkerVisibility(show = false)
            // poll to vote
            b.chartView.setMarkerRenderEventListener(null)

            val gradientDrawable = PaintDrawable().also {
                it.shape = RectShape()
                // The shader is rebuilt on each resize so the gradient always spans the drawable's
                // current width.
                it.shaderFactory = object : ShapeDrawable.ShaderFactory()
                {
                    override fun resize(width: Int, height: Int): Shader
                    {
                        return getHotColdGradient(viewContext, width)
                    }
                }
            }
            b.noVoteView.let {
                it.background = gradientDrawable
                it.setOnTouchListener { _, event ->
                    // no further input once a vote has been submitted
                    if (detailShown) return@setOnTouchListener false
                    when (event.actionMasked)
                    {
                        MotionEvent.ACTION_DOWN ->
                        {
                            // The bounds are in the strip's own coordinates, like event.x and
                            // event.y.
                            it.getDrawingRect(touchBounds)
                            setBalloonBias(event.x)
                        }
                        MotionEvent.ACTION_MOVE -> setBalloonBias(event.x)
                        MotionEvent.ACTION_UP ->
                        {
                            if (touchBounds.contains(event.x.toInt(), event.y.toInt()))
                                submitVote(event.x)
                            else
                                resetPosition()
                        }
                    }
                    // Consuming the event keeps the MOVE and UP events of the same gesture coming
                    // to this listener.
                    true
                }
            }
        }
    }

    /**
     * Locks further input and converts x to a vote. On a 900 px strip, x = 450 gives 0.5 * 9 =
     * 4.5, which rounds to 5; an x beyond either edge clamps to 0 or 9.
     */
    private fun submitVote(x: Float)
    {
        detailShown = true
        lastUpdateTime = System.currentTimeMillis()
        val currentVote = ((x / b.noVoteView.width).coerceIn(0f, 1f) * MAXIMUM_VALUE).roundToInt()
        voteListener?.accept(
            this,
            ChoiceBodyData().apply { value = currentVote }
        )
    }

    /**
     * Shows the vote strip again and hides the chart, marker line and avatar; the balloon's
     * visibility is left unchanged.
     */
    private fun resetPosition()
    {
        updateMarkerVisibility(show = false)
    }

    /**
     * On a 600 px strip, x = 300 gives bias 0.5 and the color for value 4.5.
     */
    internal fun setBalloonBias(x: Float)
    {
        // A zero width here would divide to NaN or infinity, and coerceIn does not clamp NaN.
        // The vote strip is gone once voted, so the chart's width is used for the marker position.
        val width = if (b.noVoteView.width > 0) b.noVoteView.width else b.chartView.width
        if (width == 0) return
        val value = x / width
        val boundedValue = value.coerceIn(0f, 1f)
        // use bias to position the balloon
        b.balloonImageview.apply {
            toggleShowGone(true, constraintSet)
            setColorFilter(getColorFromGradient(context, (boundedValue * MAXIMUM_VALUE)))
        }
        constraintSet.setHorizontalBias(R.id.balloon_imageview, boundedValue)
        constraintSet.applyTo(b.root)
    }

    /**
     * Switches between the answered group (chart, marker line, avatar) and the vote strip, which
     * are always opposite; a single applyTo commits all four changes.
     */
    private fun updateMarkerVisibility(show: Boolean)
    {
        b.apply {
            chartView.toggleShowGone(show, constraintSet)
            markerLine.toggleShowGone(show, constraintSet)
            markerAvatar.toggleShowGone(show, constraintSet)
            noVoteView.toggleShowGone(!show, constraintSet)
        }
        constraintSet.applyTo(b.root)
    }

    fun setOnVoteListener(voteListener: MNBiConsumer<PollHotColdComponent, ChoiceBodyData>) =
        this.apply {this@PollHotColdComponent.voteListener = voteListener }
}
