/*
 * Builds a small toast-style row from an inflated binding that holds a title, a right icon and a
 * spinner. Each constructor inflates the binding, applies a theme-dependent Style, and then reads
 * padding, background and XML attributes, so the binding must exist before either step. The right
 * icon and spinner are kept apart: a nonzero icon hides the spinner, and showing the spinner hides
 * the icon. Colours come from setStyle, and title changes are animated once the title already
 * holds non-blank text.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.syrino.android.R
import com.syrino.android.databinding.StickyToastLayoutBinding
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintBackgroundColor
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible

/**
 *
 * [StickyToastView] is a ((LinearLayout)) that is a little Toast
 *
 */
class StickyToastView : LinearLayout {

    companion object {
        /**
         * Both hold dimension resource ids, not pixel sizes. applyAttributes passes the horizontal
         * one as the first and third padding arguments and the vertical one as the second and
         * fourth.
         */
        private val paddingHorizontal = R.dimen.default_margin_xlarge
        private val paddingVertical = R.dimen.default_margin_large
    }

    val binding: StickyToastLayoutBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Assigned first because setStyle and applyAttributes both write through the binding.
        this.binding = StickyToastLayoutBinding.inflate(LayoutInflater.from(context), this)
        // ifDarkLight picks LIGHT or DEFAULT by theme. applyAttributes runs afterwards, so its
        // background resource and tint are set after the style's background colour.
        setStyle(ifDarkLight(Style.LIGHT, Style.DEFAULT))
        this.applyAttributes(context, attrs, defStyleAttr)
    }

    /**
     * Follows the same steps as the overloaded constructor and also forwards defStyleRes to the
     * attribute lookup.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        this.binding = StickyToastLayoutBinding.inflate(LayoutInflater.from(context), this)
        setStyle(ifDarkLight(Style.LIGHT, Style.DEFAULT))
        this.applyAttributes(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun applyAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int = 0
    ) {
        alterPaddingRes(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        setBackgroundResource(R.drawable.sticky_toast_default_bg)
        paintBackground(ifDarkLight(R.color.sticky_toast_background_dark, R.color.sticky_toast_background_light))

        // Values resolve from the XML set first, then defStyleAttr, then defStyleRes, following
        // the standard styled-attribute lookup.
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.StickyToastView,
            defStyleAttr,
            defStyleRes
        )

        binding.titleTextView.text = attributes.getString(
            R.styleable.StickyToastView_stickyToastTitle
        )

        // A missing icon attribute yields 0, which setRightIcon treats as no icon.
        attributes
            .getResourceId(R.styleable.StickyToastView_stickyToastRightIcon, 0)
            .also(::setRightIcon)

        // The TypedArray must be recycled once both values are read and must not be used
        // afterwards.
        attributes.recycle()
    }

    /**
     * [clearRightIcon] hides the icon on the right side of the Toast
     */
    fun clearRightIcon() {
        binding.rightIconImageView.gone()
    }

    /**
     *
     *
     * [setRightIcon] sets the icon associated with the right side of the Toast
     *
     * @param icon icon of type [DrawableRes]
     */
    fun setRightIcon(
        @DrawableRes icon: Int,
    ) {
        // Resource id 0 means no icon: the image view is toggled off and the spinner is left as it
        // is. Any other id is set as the image, and the spinner is hidden.
        val hasIcon = icon !=0

        binding.rightIconImageView.toggleVisibilityWithAction(
            visible = hasIcon,
            visibleAction = {
                it.setImageResource(icon)
            }
        )

        if(hasIcon) {
            binding.spinnerView.gone()
        }
    }

    fun setRightIconClickListener(
        clickListener: View.OnClickListener?
    ) {
        binding.rightIconImageView.setOnClickListener(clickListener)
    }

    /**
     *
     * [setStyle] changes the look based on the theme color that gets set on the view
     *
     * @param style of type ((Style))
     */
    fun setStyle(style: Style) {
        // Each branch builds a List<Any> of three resolved colour ints and a spinner colour, so
        // destructuring yields Any and the casts below restore the types. The list order must stay
        // background, text, icon, spinner.
        val (
            bgColor,
            textColor,
            iconColor,
            spinnerColor
        ) = when (style) {
            Style.LIGHT -> listOf(
                resolveColor(R.color.pure_white),
                resolveColor(R.color.almost_black),
                resolveColor(R.color.almost_black),
                SpinnerView.Color.DARK
            )
            Style.DARK -> listOf(
                resolveColor(R.color.almost_black),
                resolveColor(R.color.white),
                resolveColor(R.color.white),
                SpinnerView.Color.LIGHT
            )
            Style.DEFAULT -> listOf(
                resolveColor(R.color.brand_primary),
                resolveColor(R.color.button_text_color),
                resolveColor(R.color.button_icon_color),
                SpinnerView.Color.DEFAULT
            )
            Style.DEFAULT_INVERTED -> listOf(
                resolveColor(R.color.brand_primary_inverted),
                resolveColor(R.color.button_text_color_inverted),
                resolveColor(R.color.button_icon_color_inverted),
                SpinnerView.Color.DEFAULT_INVERTED
            )
        }

        binding.root.paintBackgroundColor(bgColor as Int)
        binding.titleTextView.setTextColor(textColor as Int)
        binding.rightIconImageView.paintColor(iconColor as Int)

        binding.spinnerView.setColor(spinnerColor as SpinnerView.Color)
    }

    /**
     *
     *
     * [setTitle] sets the title text
     *
     * @param titleResourceId is a ((StringRes)) ID refrencing an R.string.* value
     */
    fun setTitle(@StringRes titleResourceId: Int) {
        binding.titleTextView.setText(titleResourceId)
    }

    /**
     *
     * [toggleSpinner] shows or hides the [SpinnerView]; showing it hides the right icon.
     *
     * @param show is used as a boolean to determine if the [SpinnerView] should be visible
     */
    fun toggleSpinner(show: Boolean) {
        // Hiding the spinner leaves the right icon's visibility unchanged.
        binding.spinnerView.visible(show)
        if(show) {
            binding.rightIconImageView.gone()
        }
    }

    fun setTitle(title: String) {
        // ChangeBounds must begin before the text changes so that the old bounds are captured.
        // When the current text is blank, such as the first title, the change is not animated.
        if (binding.titleTextView.text.isNotBlank()) {
            val transition = ChangeBounds()
            TransitionManager.beginDelayedTransition(this, transition)
        }

        binding.titleTextView.text = title
    }

    enum class Style {
        LIGHT, DARK, DEFAULT, DEFAULT_INVERTED
    }
}
