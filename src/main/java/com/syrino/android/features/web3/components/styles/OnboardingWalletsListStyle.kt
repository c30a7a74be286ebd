/*
 * List colors for onboarding, where the add button and intro text both use the white and
 * semantic_placeholder pair, so unlike InternalWalletsListStyle the button ignores
 * theme.buttonColor.
 */
package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

class OnboardingWalletsListStyle: BaseWalletsListStyle() {
    override fun computeAddButtonColor(theme: ThemeData): MNColor {
        return ifDarkLight(
            MNColor.white,
            MNColor.semantic_placeholder
        )
    }

    override fun computeIntroTextColor(theme: ThemeData): MNColor {
        return ifDarkLight(
            MNColor.white,
            MNColor.semantic_placeholder
        )
    }

    /**
     * Creates a new OnboardingWalletListItemStyle on each call, so lists with this style draw
     * their items in onboarding colors.
     */
    override fun getWalletListItemStyle(theme: ThemeData): BaseWalletListItemStyle {
        return OnboardingWalletListItemStyle()
    }
}
