package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName

/**
 * The platform a plan is paid through; Gson maps each wire value through SerializedName, and a
 * platform not listed here reads as null.
 */
enum class PaymentPlatform
{
    // Only the SerializedName values reach JSON, never the Kotlin names.
    @SerializedName("apple")
    APPLE,

    @SerializedName("web3")
    WEB3
}
