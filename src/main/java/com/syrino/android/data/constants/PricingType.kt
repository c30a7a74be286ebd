package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName

/**
 * How a bundle is priced; a nonpaid bundle gives access without any payment. Any other wire value
 * reads as null.
 */
enum class PricingType
{
    // With a single constant, any other pricing value deserializes as null, never as NONPAID.
    @SerializedName("nonpaid")
    NONPAID
}
