package com.syrino.android.features.web3.connection.metamask

import android.content.Context
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import com.syrino.android.features.web3.constants.WalletConnectConstants
import com.syrino.android.features.web3.constants.WalletProvider

/**
 * Connects MetaMask over WalletConnect, opening the MetaMask app itself with the session link.
 */
class MetamaskConnector(context: Context) : WalletConnectConnector(context) {
    /**
     * Because this prefix is not empty, openWallet URL-encodes the "wc:" link and appends it after
     * the prefix.
     */
    override fun createProviderPrefix(): String =
        WalletProvider.METAMASK.value + WalletConnectConstants.CUSTOM_WALLET_PROTOCOL_PREFIX
}
