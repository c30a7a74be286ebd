/*
 * Immutable Gson model carrying the address, chain id, domain, issue time, nonce, statement, URI
 * and version of a wallet message.
 */
package com.syrino.android.features.web3.models.json

import com.google.gson.annotations.SerializedName

/**
 * It does not extend JsonData and its fields have no defaults, so every value must come from the
 * constructor or from the JSON.
 */
class WalletMessageData(
        @SerializedName("address")
    val address: String,

        @SerializedName("chainId")
    val chainId: Int,

        @SerializedName("domain")
    val domain: String,

        @SerializedName("issuedAt")
    val issuedAt: String,

        @SerializedName("nonce")
    val nonce: String,

        @SerializedName("statement")
    val statement: String,

        @SerializedName("uri")
    val uri: String,

        @SerializedName("version")
    val version: String,
)
