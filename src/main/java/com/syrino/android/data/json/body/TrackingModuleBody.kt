package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

/**
 * Gson body for one set of UTM parameters from a marketing link; parameters the link did not carry
 * stay null and are left out.
 */
class TrackingModuleBody
{
    // The serialized keys are the standard UTM names, the same ones MarketingInfo reads from link
    // parameters.
    @SerializedName("utm_source")
    var source: String? = null

    @SerializedName("utm_medium")
    var medium: String? = null

    @SerializedName("utm_campaign")
    var campaign: String? = null

    @SerializedName("utm_term")
    var term: String? = null

    @SerializedName("utm_content")
    var content: String? = null
}
