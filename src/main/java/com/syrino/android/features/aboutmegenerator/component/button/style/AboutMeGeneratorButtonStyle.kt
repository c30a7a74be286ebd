package com.syrino.android.features.aboutmegenerator.component.button.style

import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.ui.views.SpinnerView

/**
 * The generate button of the about-me generator: a white fill with dark text and icon, on the
 * generator's grey screen, whatever the theme.
 */
class AboutMeGeneratorButtonStyle : FillButtonStyle() {
    /**
     * Colors are fixed and the theme argument is ignored, so the button looks the same on the grey
     * screen in every theme.
     */
    override fun computeBackgroundColor(theme: ThemeData): MNColor = MNColor.white

    override fun computeTextColor(theme: ThemeData): MNColor = MNColor.grey_3

    override fun computeIconColor(theme: ThemeData): MNColor = MNColor.grey_3

    /**
     * A dark spinner, so it shows on the white fill.
     */
    override fun computeSpinnerColor(theme: ThemeData): SpinnerView.Color = SpinnerView.Color.DARK
}
