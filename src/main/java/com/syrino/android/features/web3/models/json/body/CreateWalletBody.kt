package com.syrino.android.features.web3.models.json.body

import com.google.gson.annotations.SerializedName

/**
 * Request body that links a wallet: the message the wallet signed, its signature and the wallet
 * provider ("metamask", "coinbase", "walletconnect").
 */
class CreateWalletBody
{
    // The JSON keys come from SerializedName, so renaming these properties does not change the
    // request.
    @SerializedName("message")
    var message = ""

    @SerializedName("signature")
    var signature = ""

    @SerializedName("provider")
    var provider = ""
}
