/*
 * Holds the settings for a button shown in a title gutter: style, icon drawable, icon color, icon
 * padding, icon alignment and text. Its fluent setters return the same instance, so a caller can
 * build one in a single chain. The has* checks let a renderer decide whether an icon, an icon
 * color or any text is present.
 */
package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ButtonStyle

class ButtonGutterModel : BaseGutterModel<ButtonGutterModel>() {
    var style: ButtonStyle = ButtonStyle.FILL_NETWORK
        private set

    /**
     * Zero means no icon; hasIconRes counts only ids above zero.
     */
    var iconResId: Int = 0
        private set

    var iconColor: MNColor = MNColor.black_alpha0
        private set

    /**
     * A dimension resource id, not a pixel value, so a renderer must resolve it before use.
     */
    var iconPadding: Int = R.dimen.margin_double
        private set

    var text: MNString = MNString.EMPTY
        private set

    /**
     * Has a public setter as well as the chainable setIconAlignment.
     */
    var iconAlignment: Int = 0

    val hasIconColor: Boolean
        get() = iconColor.isNotEmpty()

    fun hasIconRes(): Boolean {
        return iconResId > 0
    }

    fun hasText(): Boolean {
        // Text made only of whitespace counts as no text.
        return text.isNotBlank()
    }

    fun setIconAlignment(alignment: Int): ButtonGutterModel {
        this.iconAlignment = alignment
        return this
    }

    fun setIconBackArrow(): ButtonGutterModel {
        iconResId = R.drawable.ic_back_arrow_24dp
        return this
    }

    fun setIconColor(color: MNColor): ButtonGutterModel {
        iconColor = color
        return this
    }

    fun setIconPadding(@DimenRes value: Int): ButtonGutterModel {
        iconPadding = value
        return this
    }

    fun setIconRes(@DrawableRes iconId: Int): ButtonGutterModel {
        iconResId = iconId
        return this
    }

    fun setStyle(value: ButtonStyle): ButtonGutterModel {
        style = value
        return this
    }

    fun setText(title: MNString): ButtonGutterModel {
        text = title
        return this
    }

    /**
     * Wraps a literal string; the Int overload below wraps a string resource id instead.
     */
    fun setText(title: String): ButtonGutterModel {
        text = MNString.fromString(title)
        return this
    }

    fun setText(stringId: Int): ButtonGutterModel {
        text = MNString.fromStringRes(stringId)
        return this
    }
}
