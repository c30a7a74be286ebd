package com.syrino.android.ui.components

import com.syrino.android.app.component.WidthAdjustableModel
import com.syrino.android.app.models.dimensions.MNDimen
import androidx.annotation.StringRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.SpinnerView

/**
 * Model of a [TextComponent]. Setters return this for chaining. Each text setter also sets or
 * clears the HTML flag, so the last setter decides how the text is rendered.
 */
class TextModel : BaseComponentModel<TextModel>(), WidthAdjustableModel {

    // Match parent by default, as the component's layout is.
    override var width: MNDimen = MNDimen.MATCH_PARENT
    /**
     * Zero sets no lower bound on the width.
     */
    override var minimumWidth: MNDimen = MNDimen.ZERO

    // The property setter gets another JVM name, so it does not clash with setText(MNString).
    @set:JvmName("assignText")
    var text: MNString = MNString.EMPTY

    /**
     * The last plain string given to [value]. Setting it replaces the text with that plain string
     * and rerenders the component.
     */
    var value: String = ""
        set(value) {
            // The backing field is stored first; setText then replaces the text and clears the
            // HTML flag.
            field = value
            setText(value)
            // Comes last, so the rerender sees the new text.
            markDirty()
        }

    var isHtmlText = false
        private set

    var isHtmlLinkClickEnabled = true
        private set

    /**
     * Also settable directly, unlike most fields here; setUseThemeForLinks does the same with
     * chaining.
     */
    var useThemeForLinks = true

    /**
     * Colour for the links of HTML text. [MNColor.EMPTY] when unset, so the theme's link colour is used.
     */
    var linkColor: MNColor = MNColor.EMPTY
        private set

    var style: TextStyle = TextStyle.TEXT_STYLE_3_REGULAR
        private set

    /**
     * Applied by the component after the style, so it wins over the style's own color.
     */
    var overrideTextColor: MNColor? = null
        private set

    var semanticStyle: TextStyle? = null
        private set

    var semanticColor: MNColor? = null
        private set

    /**
     * [INVALID_VALUE] when unset, so the component keeps the line limit its style gives.
     */
    var maxLines: Int = INVALID_VALUE
        private set

    var isAutosizeEnabled = false

    var spinnerSize: Int = 16
        private set

    /**
     * Picked once by ifDarkLight, between LIGHT and DEFAULT, when the model is created; it does
     * not follow later theme changes.
     */
    var spinnerColor: SpinnerView.Color = SpinnerView.Color.LIGHT.ifDarkLight(SpinnerView.Color.DEFAULT)
        private set

    var showCoachMark = false

    /**
     * Whitespace-only text counts as no text.
     */
    fun hasText() = text.isNotBlank()

    fun hasMaxLines() = maxLines != INVALID_VALUE

    fun hasCoachMark() = showCoachMark

    fun setText(@StringRes stringId: Int) = setText(MNString.fromStringRes(stringId))

    fun setText(plainText: String) = setText(MNString.fromString(plainText))

    /**
     * Clears isHtmlText, so after setTextAsHtml a plain setText makes the same kind of text render
     * as plain.
     */
    fun setText(plainText: MNString) = apply {
        text = plainText
        isHtmlText = false
    }

    fun setTextAsHtml(@StringRes htmlStringId: Int) = setTextAsHtml(MNString.fromStringRes(htmlStringId))

    fun setTextAsHtml(htmlText: String) = setTextAsHtml(MNString.fromString(htmlText))

    fun setTextAsHtml(htmlText: MNString) = apply {
        text = htmlText
        isHtmlText = true
    }

    /**
     * JvmOverloads gives Java callers overloads taking one to four arguments.
     */
    @JvmOverloads
    fun setStyle(
        style: TextStyle,
        overrideTextColor: MNColor? = null,
        semanticStyle: TextStyle? = null,
        semanticColor: MNColor? = null
    ) = apply {
        // Every call resets the override and semantic values, so setStyle(style) alone clears a
        // color set earlier by setOverrideTextColor.
        this.style = style
        this.overrideTextColor = overrideTextColor
        this.semanticStyle = semanticStyle
        this.semanticColor = semanticColor
    }

    fun setOverrideTextColor(color: MNColor?) = apply { overrideTextColor = color }

    /**
     * Passing INVALID_VALUE works like clearMaxLines.
     */
    fun setMaxLines(maxLines: Int) = apply { this.maxLines = maxLines }

    fun clearMaxLines() = apply { maxLines = INVALID_VALUE }

    fun setUseThemeForLinks(useTheme: Boolean) = apply { useThemeForLinks = useTheme }

    /**
     * Passing MNColor.EMPTY goes back to the theme's link colour.
     */
    fun setLinkColor(color: MNColor) = apply { linkColor = color }

    fun setHtmlLinkClickEnabled(enabled: Boolean) = apply { isHtmlLinkClickEnabled = enabled }

    fun setSpinnerSize(size: Int) = apply { spinnerSize = size }

    fun setSpinnerColor(color: SpinnerView.Color) = apply { spinnerColor = color }
}
