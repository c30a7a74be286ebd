/*
 * Default item colors, returned by BaseWalletsListStyle.getWalletListItemStyle, where each hook
 * passes a fixed pair of colors to ifDarkLight and ignores the theme argument.
 */
package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

class InternalWalletListItemStyle: BaseWalletListItemStyle() {
    /**
     * Uses the same color pairs as WalletListItemStyle, so a change made here does not carry over
     * to that class.
     */
    override fun computeAddressTextColor(theme: ThemeData): MNColor {
        return ifDarkLight(
            MNColor.grey_4,
            MNColor.textSecondaryColor
        )
    }

    override fun computeBackgroundColor(theme: ThemeData): MNColor {
        return ifDarkLight(
            MNColor.white,
            MNColor.surfaceColor
        )
    }

    override fun computeProviderNameColor(theme: ThemeData): MNColor {
        return ifDarkLight(
            MNColor.grey_1,
            MNColor.textPrimaryColor
        )
    }
}
