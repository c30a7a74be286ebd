package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

/**
 * Gson body with the text that hashtags are suggested for.
 */
class RequestHashtagsBody (
    @SerializedName("text") val text: String
)
