package com.syrino.android.features.web3.connection.walletconnect.session

import com.syrino.android.features.web3.constants.WalletConnectConstants

/**
 * How the app presents itself to a wallet over WalletConnect (name, site, description, icons) and
 * which bridge server relays the session.
 */
data class WalletConnectConfig(
    val name: String,
    val url: String,
    val description: String,
    val icons: List<String> = emptyList(),
    val bridgeUrl: String = WalletConnectConstants.BRIDGE_SERVER_URL,
)
