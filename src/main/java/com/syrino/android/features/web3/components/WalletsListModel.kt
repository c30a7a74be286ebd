/*
 * Holds the settings for a wallets list component: callbacks for selecting, adding and unlinking
 * wallets, the intro text, the pageable wallets to show, two flags, and a style object that
 * supplies colors. By default the text and list are empty, both flags are true and
 * InternalWalletsListStyle is used.
 */
package com.syrino.android.features.web3.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.models.generic.LegacyEmptyIndexablePageableModel
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.web3.components.styles.BaseWalletsListStyle
import com.syrino.android.features.web3.components.styles.InternalWalletsListStyle
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class WalletsListModel : BaseComponentModel<WalletsListModel>() {
    var onSelectWalletHandler: MNConsumer<Wallet>? = null
    /**
     * Receives a CreateWalletBody paired with an MNAction, the same two-argument shape as
     * onUnlinkWalletHandler.
     */
    var onAddWalletHandler: MNBiConsumer<CreateWalletBody, MNAction>? = null
    var onAddWalletClicked: MNAction? = null
    var onUnlinkWalletHandler: MNBiConsumer<Wallet, MNAction>? = null
    var onUnlinkWalletClicked: MNAction? = null
    var introText = MNString.EMPTY
    var walletsList: LegacyIndexablePageableModel<Wallet> = LegacyEmptyIndexablePageableModel()
    var showAddButton = true
    var canUserUnlink = true
    var style: BaseWalletsListStyle = InternalWalletsListStyle()

    /**
     * Computed from onSelectWalletHandler on every read, so items are selectable exactly when a
     * select handler is set, and assigning null turns selection off.
     */
    val areItemsSelectable: Boolean
        get() = isNotNull(onSelectWalletHandler)
}
