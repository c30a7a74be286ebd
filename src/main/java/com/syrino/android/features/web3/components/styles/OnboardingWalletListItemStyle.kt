/*
 * Item colors supplied by OnboardingWalletsListStyle, where every hook ignores theme and passes a
 * fixed pair to ifDarkLight.
 */
package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

class OnboardingWalletListItemStyle: BaseWalletListItemStyle() {
    /**
     * All three hooks use MNColor.semantic_placeholder as the second choice and differ only in the
     * first, where the background uses grey_2 instead of white.
     */
    override fun computeAddressTextColor(theme: ThemeData): MNColor {
        return ifDarkLight(
            MNColor.white,
            MNColor.semantic_placeholder
        )
    }

    override fun computeBackgroundColor(theme: ThemeData): MNColor {
        return ifDarkLight(
            MNColor.grey_2,
            MNColor.semantic_placeholder
        )
    }

    override fun computeProviderNameColor(theme: ThemeData): MNColor {
        return ifDarkLight(
            MNColor.white,
            MNColor.semantic_placeholder
        )
    }
}
