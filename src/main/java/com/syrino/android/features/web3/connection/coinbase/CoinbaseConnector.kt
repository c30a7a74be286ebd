/*
 * Wallet connector built on BaseWalletConnector. Its createMessage returns a default SiweMessage,
 * whose blank fields make isEmpty true, so the base message getter calls createMessage again on
 * every read.
 */
package com.syrino.android.features.web3.connection.coinbase

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.connection.model.SiweMessage

class CoinbaseConnector: BaseWalletConnector()
{
    override fun requestAddress(onSuccess: MNBiConsumer<String, Long>, onError: MNConsumer<Throwable>?) {

    }

    override fun createMessage(address: String, chainId: Long): SiweMessage = SiweMessage()

    override fun personalSign(address: String, message: String, onSuccess: MNConsumer<String>, onError: MNConsumer<CommandError>) {

    }

}
