package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

/**
 * Default style of ConfirmWalletModel, for the in-app purchase flow: a card on the surface color
 * with a grey border, and the action area's texts in the primary text color.
 */
class InternalConfirmWalletStyle : BaseConfirmWalletStyle() {
    /**
     * The border and the divider use the same ifDarkLight pair, and so do the footnote and the
     * policy text. Change each pair together to keep the look consistent.
     */
    override fun computeDetailsBackgroundColor(themeContext: ThemeData): MNColor =
        ifDarkLight(MNColor.white, MNColor.surfaceColor)

    override fun computeDetailsBorderColor(themeContext: ThemeData): MNColor =
        ifDarkLight(MNColor.grey_6, MNColor.borderColor)

    override fun computeDividerColor(themeContext: ThemeData): MNColor =
        ifDarkLight(MNColor.grey_6, MNColor.borderColor)

    override fun computeFootnoteColor(themeContext: ThemeData): MNColor =
        ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor)

    override fun computePolicyLanguageColor(themeContext: ThemeData): MNColor =
        ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor)
}
