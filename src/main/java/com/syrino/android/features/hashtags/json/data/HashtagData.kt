package com.syrino.android.features.hashtags.json.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

/**
 * A hashtag suggested while typing; the flags tell why it is offered.
 */
class HashtagData : JsonData()
{
    /**
     * The text comes without '#'. Displays add it.
     */
    @SerializedName("text")            @JvmField var text: String = ""
    @SerializedName("is_highlighted")  @JvmField var isHighlighted: Boolean = false
    @SerializedName("is_trending")     @JvmField var isTrending: Boolean = false
    @SerializedName("is_suggested")    @JvmField var isSuggested: Boolean = false

    /**
     * A blank text counts as empty, whatever the flags say.
     */
    override fun isEmpty(): Boolean = text.isBlank()
}
