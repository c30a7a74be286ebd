/*
 * Billing address request body whose fields serialize under Gson names such as line1 and
 * postal_code. createFromBillingAddress copies a BillingAddress field by field, so any new address
 * field must also be copied there to reach the request.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.features.payments.data.BillingAddress
import kotlin.jvm.JvmField

class BillingAddressBodyData
{
    companion object
    {
        // Null values on the source stay null here, and the country is carried as a
        // BillingCountryData object rather than a plain string.
        fun createFromBillingAddress(billingAddress: BillingAddress) : BillingAddressBodyData
        {
            val body = BillingAddressBodyData()
            body.addressLine1 = billingAddress.addressLinePrimary
            body.addressLine2 = billingAddress.addressLineSecondary
            body.addressCity = billingAddress.city
            body.addressState = billingAddress.state
            body.addressZip = billingAddress.zipCode
            body.addressCountry = billingAddress.country
            return body
        }
    }

    @SerializedName("line1")
    @JvmField
    var addressLine1: String? = null

    @SerializedName("line2")
    @JvmField
    var addressLine2: String? = null

    @SerializedName("city")
    @JvmField
    var addressCity: String? = null

    @SerializedName("state")
    @JvmField
    var addressState: String? = null

    // The zip code is sent to the server under the key postal_code.
    @SerializedName("postal_code")
    @JvmField
    var addressZip: String? = null

    @SerializedName("country")
    @JvmField
    var addressCountry: BillingCountryData? = null
}
