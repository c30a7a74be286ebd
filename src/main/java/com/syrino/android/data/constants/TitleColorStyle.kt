/*
 * Enumerates ten title color style values; nothing in this enum maps them to actual colors.
 */
package com.syrino.android.data.constants

enum class TitleColorStyle
{
    DEFAULT_LIGHT,
    DEFAULT_DARK,
    DEFAULT_TRANSPARENT,
    DEFAULT_DEBUG,
    DEFAULT,
    THEME,
    THEME_BUTTON,
    CUSTOM_LIGHT,
    CUSTOM_DARK,
    MANUAL
}
