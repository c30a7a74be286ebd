/*
 * Gson model of a token gate that describes a token contract and the amount and id filter tied to
 * it. Two getters build display values from the raw fields: an Etherscan link that can fall back
 * to a URL built from the contract address, and a shortened contract address. An id of -1 or lower
 * marks the object as empty, and the field starts at -1.
 */
package com.syrino.android.features.web3.models.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.extensions.getIfNotBlank
import com.syrino.android.extensions.inTextEllipsis
import com.syrino.android.features.web3.constants.TokenType

class TokenGateData : JsonData()
{

    companion object
    {
        private const val ETHERSCAN_TOKEN_LINK_HOST = "https://etherscan.io/address/"

        // Wallet also imports these counts, so both models pass the same leading count (6) and
        // trailing count (4) to inTextEllipsis.
        const val WEB3_WALLET_FORMAT_START_CHAR_COUNT = 6
        const val WEB3_WALLET_FORMAT_END_CHAR_COUNT = 4
    }

    @SerializedName("id")
    var id = -1L

    @SerializedName("token_name")
    var tokenName = ""

    @SerializedName("token_symbol")
    var tokenSymbol = ""

    @SerializedName("token_type")
    @TokenType
    var tokenType: String = TokenType.EMPTY

    @SerializedName("token_id_filter")
    var tokenIdFilter = ""

    @SerializedName("contract_address")
    var contractAddress = ""

    @SerializedName("token_etherscan_link")
    var tokenEtherscanLink = ""

    @SerializedName("token_image_url")
    var tokenImageUrl = ""

    @SerializedName("token_external_url")
    var tokenExternalUrl = ""

    @SerializedName("token_amount")
    var tokenAmount = ""

    @SerializedName("chain_id")
    var chainId = ""

    /**
     * The URL built from the Etherscan address path plus contractAddress is the fallback passed to
     * getIfNotBlank on tokenEtherscanLink.
     */
    val etherscanLink: String
        get() = tokenEtherscanLink.getIfNotBlank(ETHERSCAN_TOKEN_LINK_HOST + contractAddress)

    val shortAddress: String
        get() = contractAddress.inTextEllipsis(WEB3_WALLET_FORMAT_START_CHAR_COUNT, WEB3_WALLET_FORMAT_END_CHAR_COUNT)

    /**
     * Any id at or below -1 counts as empty, so an object that still holds the default id is
     * empty.
     */
    override fun isEmpty() = id <= -1L
}
