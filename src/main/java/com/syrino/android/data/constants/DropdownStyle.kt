/*
 * Lists dropdown looks and derives one from a ContrastStyle; LIVE_BROADCAST is never produced by
 * fromContrast.
 */
package com.syrino.android.data.constants

import com.syrino.android.extensions.ifDarkLight

enum class DropdownStyle
{
    LIGHT,
    DARK,
    DEFAULT,
    LIVE_BROADCAST;

    companion object
    {
        // THEME passes the same pair as LIGHT to ifDarkLight.
        fun fromContrast(style: ContrastStyle): DropdownStyle = when(style)
        {
            ContrastStyle.LIGHT -> ifDarkLight(LIGHT, DEFAULT)
            ContrastStyle.DARK -> ifDarkLight(DARK, DEFAULT)
            ContrastStyle.THEME -> ifDarkLight(LIGHT, DEFAULT)
            ContrastStyle.DEFAULT -> DEFAULT
        }
    }
}
