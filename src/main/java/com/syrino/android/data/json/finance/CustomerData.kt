/*
 * Holds a customer's card, billing address and tax id as parsed from JSON, and reports which of
 * them are present. The customer counts as empty only when all three are absent, and the debug
 * summary prints just the card's last4 value and the billing zip and country.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class CustomerData : JsonData()
{
    @SerializedName("card")
    var card: CardData = CardData()

    @SerializedName("billing_address")
    var billingAddress: BillingAddressData = BillingAddressData()

    @SerializedName("tax_id")
    var taxId: String = ""

    val hasCard: Boolean
        get() = card.isNotEmpty()

    val hasBillingAddress: Boolean
        get() = billingAddress.isNotEmpty()

    val hasTaxId: Boolean
        get() = taxId.isNotBlank()

    override fun isEmpty(): Boolean
    {
        // A tax id of only spaces counts as absent, here and in hasTaxId.
        return billingAddress.isEmpty() && card.isEmpty() && taxId.isBlank()
    }

    fun getDebugSummary(): String
    {
        val stringBuilder = StringBuilder()

        stringBuilder.append("Card: { ")
        stringBuilder.append(if (hasCard) card.last4 else "None")

        stringBuilder.append(" }, Billing Address: { ")
        // With no billing address the braces stay empty, e.g. "Card: { None }, Billing Address: {
        // }"; the tax id is never included.
        if(hasBillingAddress)
        {
            stringBuilder.append(billingAddress.addressZip + ", " + billingAddress.addressCountry)
        }

        stringBuilder.append(" }")

        return stringBuilder.toString()
    }
}
