/*
 * Describes an icon in a title gutter: the drawable, tint, background, padding and an optional
 * indicator. The setters return the same instance for chaining. isIconColorLight is kept in step
 * with the tint, and IconGutterItem uses it to choose its spinner color. alignColors maps a
 * TitleColorStyle and the theme to the tint and light flag. setIndicatorCount sets the count and
 * the shown flag together.
 */
package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleColorStyle.CUSTOM_DARK
import com.syrino.android.data.constants.TitleColorStyle.DEFAULT
import com.syrino.android.data.constants.TitleColorStyle.DEFAULT_DARK
import com.syrino.android.data.constants.TitleColorStyle.DEFAULT_DEBUG
import com.syrino.android.data.constants.TitleColorStyle.DEFAULT_TRANSPARENT
import com.syrino.android.data.constants.TitleColorStyle.THEME
import com.syrino.android.data.constants.TitleColorStyle.THEME_BUTTON
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

@Suppress("unused")
class IconGutterModel : BaseGutterModel<IconGutterModel>() {
    var iconResId: Int = 0
        private set

    /**
     * ifDarkLight is evaluated when the instance is created, so the default reflects the mode at
     * that moment.
     */
    var iconColor: MNColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
        private set

    var backgroundResId: Int = 0
        private set

    var backgroundColor: MNColor = MNColor.black_alpha0
        private set

    /**
     * Describes iconColor. IconGutterItem picks a LIGHT spinner when this is true.
     */
    var isIconColorLight: Boolean = true
        private set

    /**
     * Publicly settable. If it is true with a count of zero, IconGutterItem draws a dot rather
     * than a badge.
     */
    var indicatorShown = false

    var indicatorCount = 0
        private set

    /**
     * A dimension resource id, applied as all-sides padding of the background.
     */
    var paddingRes: Int = R.dimen.margin
        private set

    val hasBackground: Boolean
        get() = backgroundResId != 0

    fun clearBackgroundColor(): IconGutterModel {
        backgroundColor = MNColor.black_alpha0
        return this
    }

    fun clearBackgroundRes(): IconGutterModel {
        backgroundResId = 0
        return this
    }

    /**
     * Resets both fields, so neither a badge nor a dot is shown.
     */
    fun clearIndicator(): IconGutterModel {
        indicatorCount = 0
        indicatorShown = false
        return this
    }

    fun hasIndicatorCount(): Boolean {
        return indicatorCount > 0
    }

    /**
     * Compares only the drawable id, so it is true after setIconMenu or after
     * setIconRes(R.drawable.ic_menu).
     */
    fun isDrawerIcon(): Boolean {
        return iconResId == R.drawable.ic_menu
    }

    fun setBackgroundColor(color: MNColor): IconGutterModel {
        backgroundColor = color
        return this
    }

    fun setBackgroundRes(@DrawableRes backResId: Int): IconGutterModel {
        this.backgroundResId = backResId
        return this
    }

    /**
     * The flag describes the color given. For example, setLightColor passes true and setDarkColor
     * passes false.
     */
    fun setColor(color: MNColor, isColorLight: Boolean): IconGutterModel {
        iconColor = color
        isIconColorLight = isColorLight
        return this
    }

    fun setDarkColor(): IconGutterModel {
        return setColor(ifDarkLight(MNColor.grey_3, MNColor.iconColor), false)
    }

    fun setIcon3Dot(): IconGutterModel {
        iconResId = R.drawable.ic_3dot
        return this
    }

    fun setIconBackArrow(): IconGutterModel {
        iconResId = R.drawable.ic_back_arrow_24dp
        return this
    }

    fun setIconDownArrow(): IconGutterModel {
        iconResId = R.drawable.ic_down_arrow
        return this
    }

    fun setIconFilter(): IconGutterModel {
        iconResId = R.drawable.ic_filter
        return this
    }

    fun setIconMenu(): IconGutterModel {
        iconResId = R.drawable.ic_menu
        return this
    }

    fun setIconRes(@DrawableRes iconId: Int): IconGutterModel {
        iconResId = iconId
        return this
    }

    fun setIconSearch(): IconGutterModel {
        iconResId = R.drawable.ic_search
        return this
    }

    /**
     * For example, a count of 3 gives indicatorShown true and hasIndicatorCount true. A count of 0
     * or -1 gives false for both, although the count field keeps the value passed.
     */
    fun setIndicatorCount(count: Int): IconGutterModel {
        this.indicatorCount = count
        this.indicatorShown = count > 0
        return this
    }

    fun setLightColor(): IconGutterModel {
        return setColor(ifDarkLight(MNColor.grey_6, MNColor.iconColor), true)
    }

    fun setPadding(@DimenRes paddingRes: Int): IconGutterModel {
        this.paddingRes = paddingRes
        return this
    }

    /**
     * The base alignment runs first, then the tint is set here. Dark and transparent styles use
     * the light tint when enabled, or grey_7 / semantic_placeholder when disabled. THEME and
     * THEME_BUTTON invert the theme's lightness: a light header gives text that is not light, so
     * the flag is false. The remaining styles use the dark tint, or grey_5 / semantic_placeholder
     * when disabled.
     */
    override fun alignColors(colorStyle: TitleColorStyle, theme: ThemeData) = apply {
        super.alignColors(colorStyle, theme)
        when (colorStyle) {
            DEFAULT_TRANSPARENT,
            DEFAULT_DARK,
            CUSTOM_DARK,
            DEFAULT_DEBUG -> if (isEnabled()) {
                setLightColor()
            } else {
                setColor(ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder), true)
            }
            // Only the tint changes here; isIconColorLight keeps whatever value it had before.
            DEFAULT -> iconColor = MNColor.iconEmphasisColor
            THEME -> setColor(theme.textOnHeaderColor, !theme.isHeaderColorLight)
            THEME_BUTTON -> setColor(theme.textOnButtonColor, !theme.isButtonColorLight)
            else -> if (isEnabled()) {
                setDarkColor()
            } else {
                setColor(ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder), false)
            }
        }
    }
}
