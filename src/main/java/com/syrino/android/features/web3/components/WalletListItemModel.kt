/*
 * Holds the data for one wallet row: the wallet, whether it is connected and may be removed, the
 * action run on remove, and the color style. The defaults (connected, removable, an empty action)
 * stay in place until the list's binder overwrites them.
 */
package com.syrino.android.features.web3.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.web3.components.styles.BaseWalletListItemStyle
import com.syrino.android.features.web3.components.styles.InternalWalletListItemStyle
import com.syrino.android.features.web3.components.styles.WalletListItemStyle
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class WalletListItemModel : BaseComponentModel<WalletListItemModel>() {

    var wallet: Wallet = Wallet()

    var isConnected: Boolean = true

    var canUserUnlink: Boolean = true

    var onUnlinkClickedHandler: MNAction = RxUtil.getEmptyAction()

    var style: BaseWalletListItemStyle =
        ifDarkLight(
            InternalWalletListItemStyle(),
            WalletListItemStyle()
        )

    /**
     * This is derived from the wallet rather than stored, so it always matches the current
     * wallet's flag.
     */
    val isSelected: Boolean
        get() = wallet.isSelected
}
