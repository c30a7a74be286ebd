/*
 * Lists the supported wallet providers, each with its string value and an Android package name
 * that a getter picks per constant.
 */
package com.syrino.android.features.web3.constants

import com.syrino.android.extensions.empty

enum class WalletProvider(val value : String)
{
    METAMASK("metamask"),
    COINBASE("coinbase"),
    WALLET_CONNECT("walletconnect");

    val `package` : String
        get() = when(this)
        {
            METAMASK -> "io.metamask"
            COINBASE -> "com.coinbase.android"
            // WalletConnect is a protocol rather than a single app, so it has no package name.
            WALLET_CONNECT -> String.empty()
        }
}
