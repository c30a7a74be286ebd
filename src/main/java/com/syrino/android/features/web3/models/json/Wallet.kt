/*
 * Gson model of a linked wallet that adds a client-only selection flag to the server fields. Its
 * getters treat the wallet as active from the purchase count and shorten the address with the
 * character counts shared with TokenGateData.
 */
package com.syrino.android.features.web3.models.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.extensions.inTextEllipsis
import com.syrino.android.features.web3.models.json.TokenGateData.Companion.WEB3_WALLET_FORMAT_END_CHAR_COUNT
import com.syrino.android.features.web3.models.json.TokenGateData.Companion.WEB3_WALLET_FORMAT_START_CHAR_COUNT

class Wallet : JsonData()
{
    @SerializedName("id")
    var id = -1L

    @SerializedName("provider")
    var provider = ""

    @SerializedName("provider_image_url")
    var providerImageUrl = ""

    @SerializedName("address")
    var address = ""

    @SerializedName("purchase_count")
    var purchaseCount = -1

    @Transient
    var isSelected = false

    /**
     * Only a count of 1 or more is active; the default -1 and 0 are both inactive.
     */
    val isActive : Boolean
        get() = purchaseCount > 0

    val shortAddress: String
        get() = address.inTextEllipsis(WEB3_WALLET_FORMAT_START_CHAR_COUNT, WEB3_WALLET_FORMAT_END_CHAR_COUNT)

    override fun isEmpty() = id <= -1
}
