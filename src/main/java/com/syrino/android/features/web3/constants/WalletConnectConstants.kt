/*
 * Holds fixed WalletConnect values: the URI scheme prefix, a bridge server address, a default
 * chain id and a custom wallet protocol prefix.
 */
package com.syrino.android.features.web3.constants

class WalletConnectConstants
{
    companion object
    {
        // WalletConnect pairing URIs begin with this scheme.
        const val WALLET_CONNECT_PROTOCOL = "wc:"
        const val BRIDGE_SERVER_URL = "https://safe-walletconnect.gnosis.io/"

        // DEFAULT VALUES
        const val ETH_MAINNET_CHAIN_ID = 1L

        const val CUSTOM_WALLET_PROTOCOL_PREFIX = "://wc?uri="
    }
}
