package com.syrino.android.ui.views

import android.content.Context
import android.graphics.text.LineBreaker
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import android.content.res.ColorStateList
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.enableAutosizing as enableTextAutosizing
import com.syrino.android.extensions.load
import com.syrino.android.ui.components.ViewComponent

/**
 * An icon beside a line of text. The text can sit on any side of the icon ([setTextPosition]), and
 * a spinner can stand in for the icon while something loads.
 */
class IconWithTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
{
    private val iconView = ImageView(context)
    private val spinnerView = SpinnerView(context)
    private val textView = CustomTextView(context)
    /**
     * The text starts on the right of the icon.
     */
    private var textPosition = POSITION_RIGHT
    private var textIconMargin = 0

    val text: String
        get() = textView.text.toString()

    init
    {
        gravity = Gravity.CENTER
        // The spinner stays hidden until showSpinner().
        spinnerView.visibility = View.GONE
        arrangeViews()
    }

    fun setText(text: CharSequence?)
    {
        textView.text = text
        // Null or empty text hides the view. A LinearLayout skips gone children, so their margin
        // leaves no gap.
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setText(@StringRes textRes: Int) = setText(context.getString(textRes))

    fun setText(text: MNString) = setText(text.get(context))

    /**
     * Shows [count] as the text; zero shows no text.
     */
    fun setCount(count: Int) = setText(if (count > 0) count.toString() else null)

    fun setTextStyle(@StyleRes style: Int) = textView.setTextStyle(style)

    fun setTextSizeRes(@DimenRes sizeRes: Int) = textView.setTextSizeRes(sizeRes)

    /**
     * Puts the text back to the platform's plain text appearance, undoing an earlier [setTextStyle].
     */
    fun resetTextStyle() = textView.setTextStyle(android.R.style.TextAppearance)

    fun setTextMaxLines(maxLines: Int)
    {
        textView.maxLines = maxLines
    }

    fun setBreakStrategyBalanced()
    {
        // The balanced strategy exists only from API 29 (Q). Older versions keep the default
        // strategy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) textView.breakStrategy = LineBreaker.BREAK_STRATEGY_BALANCED
    }

    fun enableAutosizing(enabled: Boolean) = textView.enableTextAutosizing(enabled)

    fun setIcon(@DrawableRes iconRes: Int)
    {
        iconView.setImageResource(iconRes)
        iconView.visibility = View.VISIBLE
    }

    /**
     * Takes the icon away, leaving the text alone.
     */
    fun clearIcon()
    {
        iconView.setImageDrawable(null)
        iconView.visibility = View.GONE
    }

    /**
     * Puts the drawable [backgroundRes] behind the icon and text, painted in [color].
     */
    fun setBackground(@DrawableRes backgroundRes: Int, color: MNColor)
    {
        setBackgroundResource(backgroundRes)
        ColorPainter.paintBackground(this, color)
    }

    /**
     * Loads the icon from [url].
     */
    fun setIcon(url: String)
    {
        iconView.load(url)
        iconView.visibility = View.VISIBLE
    }

    /**
     * Sets the icon's width and height in dp.
     */
    fun setIconSize(sizeDp: Int)
    {
        // dp are turned into pixels, e.g. 24 dp at density 3.0 → 72 px.
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp.toFloat(), resources.displayMetrics).toInt()
        iconView.layoutParams = LayoutParams(size, size)
        // The spinner gets the icon's size, so swapping one for the other does not move the text.
        spinnerView.layoutParams = LayoutParams(size, size)
        arrangeViews()
    }

    fun setIconColorRes(@ColorRes colorRes: Int)
    {
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)))
    }

    fun setIconColor(color: MNColor)
    {
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(color.get(context)))
    }

    /**
     * Shows the icon in its own colours again, without a tint.
     */
    fun clearIconColor()
    {
        // A null tint list shows the drawable's own colours.
        ImageViewCompat.setImageTintList(iconView, null)
    }

    fun setOverrideTextColor(color: MNColor) = textView.setTextColor(color.get(context))

    fun setOverrideTextColorRes(@ColorRes colorRes: Int) = textView.setTextColor(ContextCompat.getColor(context, colorRes))

    /**
     * Colours both the icon and the text.
     */
    fun setColor(color: MNColor)
    {
        val value = color.get(context)
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(value))
        textView.setTextColor(value)
    }

    /**
     * @param position Side of the icon the text is on: 0 left, 1 above, 2 right, 3 below.
     */
    fun setTextPosition(position: Int)
    {
        textPosition = position
        arrangeViews()
    }

    fun setTextIconMarginRes(@DimenRes marginRes: Int)
    {
        setTextIconMargin(resources.getDimensionPixelSize(marginRes))
    }

    /**
     * @param margin Space between the icon and the text, in pixels.
     */
    fun setTextIconMargin(margin: Int)
    {
        textIconMargin = margin
        arrangeViews()
    }

    fun showSpinner()
    {
        iconView.visibility = View.GONE
        // hideSpinner() shows the icon view again even after clearIcon().
        spinnerView.visibility = View.VISIBLE
    }

    fun hideSpinner()
    {
        spinnerView.visibility = View.GONE
        iconView.visibility = View.VISIBLE
    }

    private fun arrangeViews()
    {
        // Every call removes all three views and adds them again in the order the text position
        // needs.
        removeAllViews()
        // Text above or below stacks vertically. Left or right lays out side by side.
        orientation = if (textPosition == POSITION_TOP || textPosition == POSITION_BOTTOM) VERTICAL else HORIZONTAL

        val textParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        when (textPosition)
        {
            // The margin goes on the side of the text that faces the icon.
            POSITION_LEFT -> textParams.rightMargin = textIconMargin
            POSITION_TOP -> textParams.bottomMargin = textIconMargin
            POSITION_BOTTOM -> textParams.topMargin = textIconMargin
            else -> textParams.leftMargin = textIconMargin
        }
        textView.layoutParams = textParams

        // Any value other than 0 or 1, including one outside 0–3, places the text after the icon
        // like 2 and 3.
        if (textPosition == POSITION_LEFT || textPosition == POSITION_TOP) addView(textView)
        addView(iconView)
        // The spinner sits right beside the icon. Only one of the two is visible at a time.
        addView(spinnerView)
        if (textPosition != POSITION_LEFT && textPosition != POSITION_TOP) addView(textView)
    }

    companion object
    {
        private const val POSITION_LEFT = 0
        private const val POSITION_TOP = 1
        private const val POSITION_RIGHT = 2
        private const val POSITION_BOTTOM = 3

        // The view is built on the application context, not on an activity.
        @JvmStatic
        fun createComponent(): ViewComponent<IconWithTextView> = ViewComponent(IconWithTextView(MBApplication.context))
    }
}
