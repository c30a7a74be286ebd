/*
 * An indeterminate ProgressBar shown at a fixed square size and tinted from a small set of colour
 * resources. The constructor loads the spinner drawable and reads the size and colour from XML
 * attributes. onMeasure ignores the parent's specs and forces both sides to the pixel size that
 * IconSize gives for the stored size. setColor and setSize return the view, so calls can be
 * chained.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ProgressBar

import androidx.annotation.ColorRes

import com.syrino.android.R
import com.syrino.android.data.constants.IconSize
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDrawable

class SpinnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.style.Widget_ProgressBar,
    defStyleRes: Int = 0
) : ProgressBar(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * The XML colour attribute is matched by ordinal, so reordering these entries changes which
     * colour each attribute value selects.
     */
    enum class Color(@ColorRes val value: Int) {
        LIGHT(R.color.white),
        DARK(R.color.black),
        DEFAULT(R.color.array_primary),
        DEFAULT_INVERTED(R.color.black_white_inverted),
        ON_WARNING(R.color.on_warning)
    }

    @IconSize
    private var size: Int = 0
    internal var color: Color = Color.LIGHT

    init {
        loadAttributes(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun loadAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        isIndeterminate = true
        // mutate keeps the colour filter set later from reaching other users of the same drawable
        // resource.
        indeterminateDrawable = resolveDrawable(R.drawable.spinner_drawable).mutate()

        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SpinnerView, defStyleAttr, defStyleRes)
        // Falls back to 16 when the attribute is absent.
        setSize(typedArray.getInt(R.styleable.SpinnerView_spin_size, 16))
        val colorCode = typedArray.getInt(R.styleable.SpinnerView_spin_color, ifDarkLight(Color.LIGHT, Color.DEFAULT).ordinal)
        // An out-of-range code, such as 7, yields null here, which leaves the drawable untinted
        // and color at LIGHT.
        Color.entries.getOrNull(colorCode)?.let(this::setColor)
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both axes get the same EXACTLY size, so the spinner is always square.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(IconSize.getDimenFromIconSize(this, size), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(IconSize.getDimenFromIconSize(this, size), MeasureSpec.EXACTLY)
        )
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    fun setColor(color: Color): SpinnerView {
        this.color = color
        // SRC_IN keeps the drawable's alpha shape and replaces its colour.
        indeterminateDrawable.setColorFilter(resolveColor(color.value), PorterDuff.Mode.SRC_IN)
        return this
    }

    fun setSize(size: Int): SpinnerView {
        this.size = size
        // requestLayout makes onMeasure run again with the new size.
        requestLayout()
        return this
    }
}
