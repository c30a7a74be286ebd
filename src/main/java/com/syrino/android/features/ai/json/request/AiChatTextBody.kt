/*
 * Holds the fields of a free-text AI chat request, set one by one before Gson serialises it.
 */
package com.syrino.android.features.ai.json.request

import com.google.gson.annotations.SerializedName

/**
 * Gson request body for a free text AI chat completion.
 */
class AiChatTextBody {
    @SerializedName("system_prompt") private var systemPrompt: String? = null
    @SerializedName("user_input") private var userInput: String? = null
    /**
     * With Gson's default settings, a null here is left out of the JSON.
     */
    @SerializedName("max_tokens") private var maxTokens: Int? = null
    @SerializedName("skip_cache") private var skipCache: Boolean? = null

    /**
     * Stored as given; unlike the array and yes-or-no bodies, no instruction is appended.
     */
    fun setSystemPrompt(systemPrompt: String) {
        this.systemPrompt = systemPrompt
    }

    fun setUserInput(userInput: String) {
        this.userInput = userInput
    }

    fun setMaxTokens(maxTokens: Int?) {
        this.maxTokens = maxTokens
    }

    fun setSkipCache(skipCache: Boolean?) {
        this.skipCache = skipCache
    }
}
