/*
 * Settings screen for managing linked wallets, showing a title and the wallet list with no style,
 * no select handler and no footer button. Adding goes through ActionBiConsumer with this fragment
 * and the list model. Unlinking calls NetworkPresenter directly: on success it shows a toast and
 * runs onDone, and on failure it resets the row's busy state and shows an error.
 */
package com.syrino.android.features.web3.screens

import app.delay.ActionBiConsumer
import app.wallet.ui.WalletUnlinkAction
import com.syrino.android.R
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.models.utils.ToastUtil

/**
 * The user's linked crypto wallets, from settings: add a wallet or unlink one. Nothing here is
 * selectable.
 */
class WalletManagementFragment : FullComponentFragment(), DisableSpaceContext {

    val walletsListComposite = WalletsListComposite(WalletsListModel())

    override fun onSetupComponents() {
        val titleModel = TitleModel.createFor(this)
        titleModel.setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
        titleModel.setTitle(R.string.wallet_management_title)
        TitleComponent(titleModel).attachToFragment(this)

        walletsListComposite.model.apply {
            // No style is assigned to this list, unlike the selection screens.
            walletsList = Wallets.create()
            introText = MNString.fromStringRes(R.string.wallet_management_intro)
            // Adding goes through the shared handler: it creates the wallet, then reloads the list.
            onAddWalletHandler = MNBiConsumer { body, onDone ->
                ActionBiConsumer(this@WalletManagementFragment, this, 10).accept(body, onDone)
            }
            // The handler only forwards the row's wallet and its onDone to unlinkWallet.
            onUnlinkWalletHandler = MNBiConsumer { wallet, onDone -> unlinkWallet(wallet, onDone) }
        }
        addBodyComponent(walletsListComposite)
    }

    private fun unlinkWallet(wallet: Wallet, onDone: MNAction) {
        // onDone takes the row out of the list.
        NetworkPresenter.unlinkWallet(this, wallet, MNAction {
            // On success the toast shows before onDone runs. onDone is never run on the failure
            // path, so a failed unlink leaves the row in the list.
            ToastUtil.showSuccess(R.string.wallet_update_message)
            onDone.run()
        }, { error ->
            // The row stays listed; only its busy state is cleared, so removing can be tried again.
            (onDone as? WalletUnlinkAction)?.model?.markIdle()
            DialogUtil.showError(error)
        })
    }
}
