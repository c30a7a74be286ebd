/*
 * Callback for the wallets list that either starts adding a wallet or connects to a chosen
 * provider, by the selector fixed at construction. The add path runs an optional hook and opens a
 * dialog, handing it a new instance with selector 1, so the provider picked there comes back into
 * this same method. The connect path builds the provider's connector, then either starts the
 * handshake or, when the provider's app is missing, opens its store page.
 */
package app.wallet.ui

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.connection.coinbase.CoinbaseConnector
import com.syrino.android.features.web3.connection.metamask.MetamaskConnector
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.utils.DialogUtil
import app.delay.ActionBiConsumer
import com.syrino.android.app.callbacks.MNBiConsumer
import java.io.Serializable
import app.callbacks2.IndexedConsumer

class WalletProviderConsumer constructor(val composite: WalletsListComposite, selector: Int) :
    MNConsumer<Any?>, Serializable {

    val selector: Int

    // Selector 0 opens the add wallet dialog, any other value connects to the picked provider.
    @Throws(Throwable::class)
    override fun acceptThrows(o: Any?) {
        when (this.selector) {
            0 -> {
                val model = o as TextModel
                this.composite.walletsListModel.onAddWalletClicked?.run()
                // The unchecked cast lets the dialog call back with a WalletProvider, which is
                // what the else branch expects.
                DialogUtil.showAddWalletDialog(WalletProviderConsumer(this.composite, 1) as MNConsumer<WalletProvider>)
            }

            else -> {
                val provider = o as WalletProvider
                // With no else, this when compiles only while its branches cover every
                // WalletProvider, so a new provider needs a connector here.
                val connector: BaseWalletConnector = when (provider) {
                    WalletProvider.METAMASK -> MetamaskConnector(this.composite.viewContext)
                    WalletProvider.WALLET_CONNECT -> WalletConnectConnector(this.composite.viewContext)
                    WalletProvider.COINBASE -> CoinbaseConnector()
                }
                // A provider without a package needs no installed app.
                if (provider.`package`.isEmpty() || OsUtil.isAppInstalled(provider.`package`)) {
                    connector.performHandshake(
                        this.composite.viewContext,
                        ActionBiConsumer(provider, this.composite, 9) as MNBiConsumer<String, String>,
                        IndexedConsumer(23)
                    )
                    // Returning keeps an installed or package-less provider from also opening the
                    // store page.
                    return
                }
                AppUtil.launchPlayStorePage(provider.`package`)
            }
        }
    }

    init {
        this.selector = selector
    }
}
