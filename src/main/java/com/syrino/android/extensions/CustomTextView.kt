/*
 * Applies a theme's link color to a CustomTextView by wrapping it in MNColor for the view's own
 * overload.
 */
package com.syrino.android.extensions

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.theme.ThemeColors
import com.syrino.android.ui.views.CustomTextView

fun CustomTextView.setThemeForLinks(theme: ThemeColors) {
    this.setThemeForLinks(MNColor.fromColor(theme.linkColor))
}
