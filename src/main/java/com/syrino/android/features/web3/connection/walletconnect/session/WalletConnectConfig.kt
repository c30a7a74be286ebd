package com.syrino.android.features.web3.connection.walletconnect.session

import com.syrino.android.app.managers.Config
import com.syrino.android.features.web3.constants.WalletConnectConstants

/**
 * How the app presents itself to a wallet over WalletConnect (name, site, description, icons) and
 * which bridge server relays the session (the setting syrino.walletconnect.bridge, else the default one).
 */
data class WalletConnectConfig(
    val name: String,
    val url: String,
    val description: String,
    val icons: List<String> = emptyList(),
    val bridgeUrl: String = Config.getWalletConnectBridge(WalletConnectConstants.BRIDGE_SERVER_URL),
)
