/*
 * Base for list-level colors, and the factory that chooses the style for each list item.
 */
package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

abstract class BaseWalletsListStyle {
    open fun computeAddButtonColor(theme: ThemeData): MNColor = MNColor.EMPTY

    open fun computeIntroTextColor(theme: ThemeData): MNColor = MNColor.EMPTY

    /**
     * Builds a new InternalWalletListItemStyle on each call and does not read theme.
     */
    open fun getWalletListItemStyle(theme: ThemeData): BaseWalletListItemStyle {
        return InternalWalletListItemStyle()
    }
}
