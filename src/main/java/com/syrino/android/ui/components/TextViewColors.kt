package com.syrino.android.ui.components

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.views.CustomTextView

/**
 * Paints the text in [color], or in [semanticColor] where the semantic palette applies; the
 * choice is made by ifDarkLight, as for the other components' colors.
 */
internal fun CustomTextView.paintTextColor(color: MNColor, semanticColor: MNColor) {
    // Both colors are needed on every call, even when only one of them is used.
    setTextColor(color.ifDarkLight(semanticColor))
}
