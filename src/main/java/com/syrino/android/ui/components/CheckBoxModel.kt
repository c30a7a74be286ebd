/*
 * Describes one check box or radio button as mutable state that a view reads: label text (plain or
 * HTML), description, tooltip, colour styles and the checked flag. Setters return the model so
 * calls chain, and most exposed properties can only be changed through them. A user click reaches
 * signalCheckChanged, which asks the optional listener whether to flip isChecked and then calls
 * markDirty. Tooltip clicks go to their own listener. The style value picks which pair of
 * drawables iconMap returns.
 */
package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model for the CheckBox component.
 *
 * The default setting for components is checkbox. To create a radio button from this component,
 * use {@link #setStyle} and pass in {@link Style#RADIO}. All other settings, functions,
 * and listeners this component provides will work the same way.
 */
class CheckBoxModel : BaseComponentModel<CheckBoxModel>()
{
    var colorStyle: ColorStyle = ColorStyle.NETWORK
    var textColorStyle: TextColorStyle = TextColorStyle.MATCH_CHECKBOX
    var textStyle = R.style.h4
        private set
    var textStyleDisabled = false
        private set
    var text = MNString.EMPTY
        private set
    var description = MNString.EMPTY
        private set
    var isHtmlText = false
        private set
    var isChecked = false
        private set
    /**
     * Drawable resource id of the tooltip icon, where 0 means none (hasTooltip checks this).
     * Android never issues 0 as a resource id.
     */
    var tooltip = 0
        private set
    var tooltipSize = 16
        private set
    var tooltipColor = ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)
        private set
    private var tooltipClickListener: MNConsumer<CheckBoxModel>? = null
    private var onCheckChangedListener: MNResponder<Boolean, CheckBoxModel>? = null
    private var useThemeForLinks = false
    private var supportsHyperlinks = false
    /**
     * Used as an index into iconMaps, so it must be CHECK (0) or RADIO (1).
     */
    @Style var style = Style.CHECK

    @Retention(AnnotationRetention.SOURCE)
    annotation class Style {
        companion object
        {
            const val CHECK = 0
            const val RADIO = 1
        }
    }

    // Returns a copy so the shared icon map is never changed by callers
    val iconMap: IntArray
        get()
        {
            // style selects the row: CHECK gives the checkbox drawables and RADIO the radio ones.
            // Index 0 is the checked icon and index 1 the unchecked one.
            val icons = iconMaps[style]
            return intArrayOf(icons[0], icons[1])
        }

    /**
     * hasDescription and hasText treat blank values, whether empty or whitespace only, as absent.
     */
    fun hasDescription(): Boolean
    {
        return description.isNotBlank()
    }

    fun hasText(): Boolean
    {
        return text.isNotBlank()
    }

    fun hasTooltip(): Boolean
    {
        return tooltip != 0
    }

    /**
     * setChecked and setUnchecked only change the flag. Unlike signalCheckChanged, they neither
     * consult the listener nor call markDirty.
     */
    fun setChecked(): CheckBoxModel
    {
        isChecked = true
        return this
    }

    fun setColorStyle(colorStyle: ColorStyle): CheckBoxModel
    {
        this.colorStyle = colorStyle
        return this
    }

    fun setDescription(text: String): CheckBoxModel
    {
        this.description = MNString.fromString(text)
        return this
    }

    fun setDescription(@StringRes stringId: Int): CheckBoxModel
    {
        this.description = MNString.fromStringRes(stringId)
        return this
    }

    fun setOnCheckChangedListener(listener: MNResponder<Boolean, CheckBoxModel>?): CheckBoxModel
    {
        onCheckChangedListener = listener
        return this
    }

    fun setStyle(@Style style: Int): CheckBoxModel
    {
        this.style = style
        return this
    }

    fun setSupportHyperlinks(supported: Boolean): CheckBoxModel
    {
        supportsHyperlinks = supported
        return this
    }

    /**
     * Every plain-text setter clears isHtmlText and turns useThemeForLinks back on, undoing any
     * earlier setTextAsHtml call.
     */
    fun setText(text: String): CheckBoxModel
    {
        this.text = MNString.fromString(text)
        isHtmlText = false
        useThemeForLinks = true
        return this
    }

    fun setText(@StringRes stringId: Int): CheckBoxModel
    {
        this.text = MNString.fromStringRes(stringId)
        isHtmlText = false
        useThemeForLinks = true
        return this
    }

    fun setText(text: MNString): CheckBoxModel
    {
        this.text = text
        isHtmlText = false
        useThemeForLinks = true
        return this;
    }

    fun setTextAsHtml(htmlText: String, useThemeForLinks: Boolean): CheckBoxModel {
        return setTextAsHtml(MNString.fromString(htmlText), useThemeForLinks)
    }

    /**
     * This is the only path that marks the text as HTML, and here the caller decides whether links
     * use the theme.
     */
    fun setTextAsHtml(htmlText: MNString, useThemeForLinks: Boolean): CheckBoxModel
    {
        text = htmlText
        isHtmlText = true
        this.useThemeForLinks = useThemeForLinks
        return this
    }

    fun setTextColorStyle(colorStyle: TextColorStyle): CheckBoxModel
    {
        textColorStyle = colorStyle
        return this
    }

    fun setTextStyle(@StyleRes textStyle: Int): CheckBoxModel
    {
        this.textStyle = textStyle
        return this
    }

    fun setTextStyleDisabled(disabled: Boolean): CheckBoxModel
    {
        this.textStyleDisabled = disabled
        return this
    }

    fun setTooltip(@DrawableRes tooltipResId: Int): CheckBoxModel
    {
        tooltip = tooltipResId
        return this
    }

    fun setTooltipClickListener(listener: MNConsumer<CheckBoxModel>?): CheckBoxModel
    {
        tooltipClickListener = listener
        return this
    }

    fun setTooltipColor(color: MNColor): CheckBoxModel
    {
        this.tooltipColor = color
        return this
    }

    fun setTooltipSize(size: Int): CheckBoxModel
    {
        tooltipSize = size
        return this
    }

    fun setUnchecked(): CheckBoxModel
    {
        isChecked = false
        return this
    }

    /**
     * Call when the user clicks the CheckBox.
     */
    fun signalCheckChanged()
    {
        // The listener receives this model, and true is passed alongside it to safeInvoke. A true
        // result toggles isChecked and marks the model dirty, while false leaves both untouched.
        val shouldCheckBeChanged = MNCallback.safeInvoke(onCheckChangedListener, this, true)
        if (shouldCheckBeChanged)
        {
            toggleChecked(!isChecked)
            markDirty()
        }
    }

    fun signalTooltipClick()
    {
        MNCallback.safeInvoke(tooltipClickListener, this)
    }

    fun supportsHyperlinks(): Boolean
    {
        return supportsHyperlinks
    }

    /**
     * The JVM name makes Java callers see this as setChecked(boolean), next to the no-argument
     * setChecked(). Like those setters, it does not call markDirty.
     */
    @JvmName("setChecked")
    fun toggleChecked(checked: Boolean): CheckBoxModel
    {
        this.isChecked = checked
        return this
    }

    fun useThemeForLinks(): Boolean
    {
        return useThemeForLinks
    }

    companion object
    {
        // One row per Style constant, in constant order, each holding the checked drawable first
        // and the unchecked one second.
        private val iconMaps = arrayOf(
            intArrayOf(
                R.drawable.ic_mightyicons_line_checkbox_selected_24,
                R.drawable.ic_mightyicons_line_checkbox_unselected_24
            ),
            intArrayOf(
                R.drawable.ic_syrino_custom_radio_checked,
                R.drawable.ic_syrino_custom_radio_unchecked
            )
        )
    }

    enum class ColorStyle
    {
        ONBOARDING,
        NETWORK,
        INTERMEDIATE,
        SPACE,
        GREY_5,
        SUCCESS,
        PRIMARY_BRAND_COLOR,
        QUIZ
    }

    enum class TextColorStyle
    {
        MATCH_CHECKBOX,
        GREY_1,
        PRIMARY_TEXT
    }
}
