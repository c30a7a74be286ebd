/*
 * Item colors built from fixed pairs through ifDarkLight, with the theme argument unused, and the
 * pairs match InternalWalletListItemStyle exactly.
 */
package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

class WalletListItemStyle: BaseWalletListItemStyle() {
    override fun computeAddressTextColor(theme: ThemeData): MNColor {
        return ifDarkLight(
            MNColor.grey_4,
            MNColor.textSecondaryColor
        )
    }

    /**
     * The background pairs white with surfaceColor, while the address text uses grey_4 with
     * textSecondaryColor and the provider name uses grey_1 with textPrimaryColor.
     */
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
