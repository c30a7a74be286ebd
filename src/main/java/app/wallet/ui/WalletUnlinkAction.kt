/*
 * Action that unlinks a wallet in three steps, each step creating the next as a new instance with
 * the following selector. Step 0 marks the item busy and shows a confirmation dialog; confirming
 * runs step 1, which hands the wallet and step 2 to the list model's unlink handler; step 2 drops
 * the wallet from the list and marks the item idle.
 */
package app.wallet.ui

import actions.ModelAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.WalletListItemModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class WalletUnlinkAction constructor(
    val composite: WalletsListComposite,
    val wallet: Wallet,
    val model: WalletListItemModel,
    val selector: Int
) : MNAction, Serializable {

    /**
     * The parameter order here is model before wallet; this form always starts at step 0.
     */
    constructor(composite: WalletsListComposite, model: WalletListItemModel, wallet: Wallet) : this(
        composite,
        wallet,
        model,
        0
    ) {
    }

    // Selector 0 asks for confirmation, 1 unlinks through the handler, any other value removes the wallet from the list.
    @Throws(Throwable::class)
    override fun runThrows() {
        when (this.selector) {
            0 -> {
                // The optional hook runs when the row's remove button is tapped, before the dialog
                // opens.
                this.composite.walletsListModel.onUnlinkWalletClicked?.run()
                this.model.markBusy()
                DialogUtil.showUnlinkWalletDialog(
                    this.wallet.isActive,
                    WalletUnlinkAction(this.composite, this.wallet, this.model, 1),
                    ModelAction(this.model, 21)
                )
            }

            1 -> {
                val onUnlinkWalletHandler: MNBiConsumer<Wallet, MNAction>? =
                    this.composite.walletsListModel.onUnlinkWalletHandler
                onUnlinkWalletHandler?.accept(
                    this.wallet,
                    WalletUnlinkAction(this.composite, this.wallet, this.model, 2)
                )
            }

            else -> {
                // The position is read before removal because the adapter needs the old index; a
                // negative result means the wallet is not in the list, so nothing is removed or
                // notified.
                val position = this.composite.walletsListModel.walletsList.getItemPosition(this.wallet)
                if (position >= 0) {
                    (this.composite.walletsListModel.walletsList as Wallets).removeWallet(this.wallet)
                    this.composite.walletsListAdapter.notifyItemRemoved(position)
                }
                // Runs whether or not the wallet was found.
                this.model.markIdle()
            }
        }
    }
}
