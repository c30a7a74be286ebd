/*
 * Enumerates four contrast choices; DropdownStyle.fromContrast maps each to a dropdown style.
 */
package com.syrino.android.data.constants

enum class ContrastStyle
{
    LIGHT,
    DARK,
    THEME,
    DEFAULT
}
