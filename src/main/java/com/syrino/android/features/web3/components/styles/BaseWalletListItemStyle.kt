/*
 * Base for per-item wallet list colors, where each hook returns MNColor.EMPTY unless a subclass
 * overrides it.
 */
package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

abstract class BaseWalletListItemStyle {
    open fun computeAddressTextColor(theme: ThemeData): MNColor = MNColor.EMPTY

    open fun computeBackgroundColor(theme: ThemeData): MNColor = MNColor.EMPTY

    open fun computeProviderNameColor(theme: ThemeData): MNColor = MNColor.EMPTY
}
