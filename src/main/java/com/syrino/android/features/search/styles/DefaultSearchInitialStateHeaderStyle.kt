/*
 * Supplies the default text styles and colours for the search screen's initial header. The
 * headline and description use fixed style resources. Each colour passes two MNColor values to
 * ifDarkLight, which returns one of them.
 */
package com.syrino.android.features.search.styles

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

/**
 * Open so variants can override single values.
 */
open class DefaultSearchInitialStateHeaderStyle : SearchInitialStateHeaderComponentStyle {
    override fun computeHeaderMainTextStyle(theme: ThemeData): Int = R.style.Headline_2
    /**
     * Every colour hook below gives a grey shade as the first value and a named semantic colour as
     * the second.
     */
    override fun computeHeaderMainTextColor(theme: ThemeData): MNColor = ifDarkLight(MNColor.grey_8, MNColor.textPrimaryColor)
    override fun computeDescriptionTextStyle(theme: ThemeData): Int = R.style.Paragraph_2
    override fun computeDescriptionTextColor(theme: ThemeData): MNColor = ifDarkLight(MNColor.grey_6, MNColor.textSecondaryColor)
    override fun computeHeaderContainerColor(theme: ThemeData): MNColor = ifDarkLight(MNColor.grey_1, MNColor.fillColor)
    override fun computeIconColor(theme: ThemeData): MNColor = ifDarkLight(MNColor.grey_6, MNColor.iconColor)
}
