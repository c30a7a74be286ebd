/*
 * Default list colors, used by WalletsListModel unless its style is replaced.
 */
package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

class InternalWalletsListStyle: BaseWalletsListStyle() {
    /**
     * The only hook among these styles that reads the theme, so the add button follows
     * theme.buttonColor directly.
     */
    override fun computeAddButtonColor(theme: ThemeData): MNColor {
        return theme.buttonColor
    }

    /**
     * Intro text uses the same pair as the provider name in InternalWalletListItemStyle.
     */
    override fun computeIntroTextColor(theme: ThemeData): MNColor {
        return ifDarkLight(
            MNColor.grey_1,
            MNColor.textPrimaryColor
        )
    }
}
