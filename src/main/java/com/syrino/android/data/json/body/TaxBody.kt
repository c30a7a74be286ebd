/*
 * Gson body for tax requests whose private constructor forces callers through two factories, one
 * for each request shape.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmStatic

class TaxBody private constructor(
    @SerializedName("zip") var zipCode: String?,
    @SerializedName("country") var countryCode: String?,
    @SerializedName("tax_id") var taxId: String?
)
{
    companion object
    {
        // A fetch requires both zip and country codes, while the tax id stays optional.
        @JvmStatic
        fun createForFetch(zipCode: String, countryCode: String, taxId: String?) = TaxBody(
            zipCode = zipCode,
            countryCode = countryCode,
            taxId = taxId
        )

        // Validation uses only the country and tax id, so the zip is always null here.
        @JvmStatic
        fun createForValidation(countryCode: String, taxId: String) = TaxBody(
            zipCode = null,
            countryCode = countryCode,
            taxId = taxId
        )
    }
}
