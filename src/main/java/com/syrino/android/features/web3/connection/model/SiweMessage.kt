/*
 * Holds the fields of a sign-in message that a wallet is asked to sign, and Gson annotations map
 * each field to its JSON name. isEmpty is computed once at construction from the required fields,
 * and ifEmpty uses it to swap in a replacement. toMessage formats the same fields into the app's
 * message string resource for signing.
 */
package com.syrino.android.features.web3.connection.model

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.presenters.utils.JsonConverter

data class SiweMessage(
    @SerializedName("domain")
    val domain: String = String.empty(),

    @SerializedName("uri")
    val uri: String = String.empty(),

    @SerializedName("address")
    val address: String = String.empty(),

    @SerializedName("statement")
    val statement: String = String.empty(),

    @SerializedName("version")
    val version: String = String.empty(),

    @SerializedName("chainId")
    val chainId: Long = 1L,

    @SerializedName("nonce")
    val nonce: String = String.empty(),

    @SerializedName("issuedAt")
    val issuedAt: String = String.empty(),
)
{

    // Not serialized; true when any required field is missing or the chain id is invalid
    @Transient
    val isEmpty = address.isBlank()
            || domain.isBlank()
            || version.isBlank()
            || chainId <= -1L
            || uri.isBlank()
            || nonce.isBlank()
            || issuedAt.isBlank()

    fun toMessage(): MNString =
        MNString.fromStringRes(R.string.sig_message, domain, address, statement, uri, version, chainId, nonce, issuedAt)

    fun toJsonString(): String {
        return JsonConverter.serializeSiweMessage(this)
    }

    fun ifEmpty(defaultValue: () -> SiweMessage): SiweMessage =
        if (isEmpty) defaultValue.invoke() else this

}
