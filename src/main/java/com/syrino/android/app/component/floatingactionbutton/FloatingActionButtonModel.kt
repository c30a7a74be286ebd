/*
 * Holds what FloatingActionButtonComponent reads: the drawable id, a Material FAB size constant
 * and the colour source, defaulting to 0, SIZE_AUTO and NETWORK.
 */
package com.syrino.android.app.component.floatingactionbutton

import androidx.annotation.DrawableRes
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class FloatingActionButtonModel : BaseComponentModel<FloatingActionButtonModel>() {
    @DrawableRes var iconId: Int = 0
    @FloatingActionButton.Size var size = FloatingActionButton.SIZE_AUTO
    var colorTheme: ColorTheme = ColorTheme.NETWORK

    enum class ColorTheme{
        NETWORK,
        THEME
    }
}
