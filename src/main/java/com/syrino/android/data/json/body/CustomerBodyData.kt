/*
 * Builds the JSON body for a customer: the domain BillingAddress is converted to its body form,
 * while the card and tax id are passed through unchanged and stay null unless the caller supplies
 * them.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.payments.data.BillingAddress

class CustomerBodyData
{
    @SerializedName("billing_address")
    var billingAddress: BillingAddressBodyData? = null
    @SerializedName("card")
    var card: CardBodyData? = null
    @SerializedName("tax_id")
    var taxId: String? = null

    companion object
    {
        fun create(billingAddress: BillingAddress, card: CardBodyData? = null,
                   taxId: String? = null) = CustomerBodyData().apply {
            this.billingAddress = BillingAddressBodyData.createFromBillingAddress(billingAddress)
            this.card = card
            this.taxId = taxId
        }
    }
}
