/*
 * Shows a horizontal badge with a count and a title, and can swap the count for a spinner while
 * loading. The init block adds the children in a fixed left-to-right order: leading space,
 * spinner, count, gap, title, trailing space. Setting count rewrites the count text and its color.
 * onMeasure forces an exact height, and setLayoutParams forces a wrap-content width.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.visible

class BadgeWithCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    companion object {
        private val lowCountColor = ifDarkLight(R.color.yellow, R.color.background_card)
        private val highCountColor = ifDarkLight(R.color.red, R.color.background_card)
    }

    private val spinnerView = SpinnerView(context)
    @JvmField val countView = CustomTextView(context)
    private val titleView = CustomTextView(context)

    private val placeholderText: String = resolveString(R.string.dash_placeholder)

    /**
     * The initial -1 does not run the setter, so the count text stays empty until count is first
     * assigned.
     */
    var count: Int = -1
        set(value) {
            countView.text = if (value < 0) placeholderText else value.toString()
            // Only 0..2 gets lowCountColor. For example, 2 shows "2" in lowCountColor and 3 shows
            // "3" in highCountColor. A negative value shows the placeholder and, being outside
            // 0..2, also gets highCountColor.
            countView.setTextColorRes(
                if (value in 0..2) {
                    lowCountColor
                } else {
                    highCountColor
                }
            )
            field = value
        }

    // Used as the fixed height of the badge
    private val fixedWidth: Int = resolveDimen(R.dimen.badge_count_recycler_view_item_width)

    init {
        val leftRightSpace = resolveDimen(R.dimen.default_space)
        val interSpace = resolveDimen(R.dimen.space_tiny)
        val countMinWidth = resolveDimen(R.dimen.space_xxlarge)

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(R.drawable.background_ripple_rounded)

        val cardBack = ifDarkLight(R.color.background_dark_card, R.color.background_card)
        ColorPainter.paintBackground(this, cardBack)

        // An empty listener still marks the view clickable, so it takes presses.
        setOnClickListener { }

        spinnerView.setSize(10)
        spinnerView.color = SpinnerView.Color.DARK
        // The spinner starts hidden; showSpinner toggles it against the count.
        spinnerView.visible(false)

        countView.minWidth = countMinWidth
        countView.setTextAppearance(R.style.HeadingLarge)
        countView.setTextColor(ifDarkLight(MNColor.grey_4, MNColor.textTertiaryColor))

        titleView.alterPaddingRes(R.dimen.space_small)
        titleView.setTextAppearance(R.style.TextSmall)
        titleView.setTextColor(ifDarkLight(MNColor.grey_4, MNColor.textTertiaryColor))

        addView(Space(context).apply { minimumWidth = leftRightSpace })
        addView(spinnerView)
        addView(countView)
        addView(Space(context).apply { minimumWidth = interSpace })
        addView(titleView)
        addView(Space(context).apply { minimumWidth = leftRightSpace })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is replaced by an EXACTLY spec of fixedWidth, so every badge
        // gets that height. The width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY))
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // Any width the caller set is overwritten with WRAP_CONTENT. Null params are passed on as
        // they are.
        params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        super.setLayoutParams(params)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun showSpinner(show: Boolean = true) {
        // Only one of the spinner and the count is visible at a time; showSpinner(false) brings
        // the count back.
        spinnerView.visible(show)
        countView.visible(!show)
    }
}
