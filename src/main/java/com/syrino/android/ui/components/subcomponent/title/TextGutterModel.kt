package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleColorStyle.*
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

/**
 * A title gutter item showing text, with an optional icon before it. The text color follows the
 * title's color style through [alignColors].
 */
class TextGutterModel : BaseGutterModel<TextGutterModel>() {

    var text: MNString = MNString.EMPTY
        private set

    /**
     * Null means no icon.
     */
    @DrawableRes
    var iconImage: Int? = null
        private set

    var textColor: MNColor = MNColor.textPrimaryColor
        private set

    /**
     * Text of only whitespace counts as no text.
     */
    fun hasText() = text.isNotBlank()

    fun hasIconImage() = iconImage != null

    fun setText(text: MNString) = apply { this.text = text }

    /**
     * The String and resource overloads only wrap their value in an MNString and share the setter
     * above.
     */
    fun setText(text: String) = setText(MNString.fromString(text))

    fun setText(@StringRes textId: Int) = setText(MNString.fromStringRes(textId))

    fun setIconImage(@DrawableRes icon: Int?) = apply { iconImage = icon }

    fun setTextColor(color: MNColor) = apply { textColor = color }

    /**
     * Dark-background styles get light text and the others dark text; disabled text is dimmer.
     */
    override fun alignColors(colorStyle: TitleColorStyle, theme: ThemeData) = apply {
        // isEnabled() is read when this runs. If the enabled state changes afterwards, the color
        // stays until alignColors is called again. The else branch covers every style not listed,
        // with its own enabled and disabled greys.
        textColor = when (colorStyle) {
            DEFAULT_TRANSPARENT,
            DEFAULT_DARK,
            CUSTOM_DARK,
            DEFAULT_DEBUG -> if (isEnabled()) MNColor.white else MNColor.grey_7.ifDarkLight(MNColor.semantic_placeholder)
            DEFAULT -> MNColor.textPrimaryColor
            THEME -> theme.textOnHeaderColor
            THEME_BUTTON -> theme.textOnButtonColor
            else -> if (isEnabled()) MNColor.grey_1.ifDarkLight(MNColor.textPrimaryColor) else MNColor.grey_5.ifDarkLight(MNColor.semantic_placeholder)
        }
    }
}
