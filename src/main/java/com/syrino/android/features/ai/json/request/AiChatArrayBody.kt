package com.syrino.android.features.ai.json.request

import com.google.gson.annotations.SerializedName

/**
 * Gson request body for an AI chat completion answered as a list of itemCount items.
 */
class AiChatArrayBody {
    /**
     * Gson leaves null fields out by default, so unset values are not sent.
     */
    @SerializedName("system_prompt") private var systemPrompt: String? = null
    @SerializedName("user_input") private var userInput: String? = null
    @SerializedName("item_count") private var itemCount: Int? = null
    @SerializedName("tokens_per_item") private var tokensPerItem: Int? = null
    @SerializedName("skip_cache") private var skipCache: Boolean? = null

    /**
     * The prompt is followed by the instruction to answer with the items only, one per entry.
     */
    fun setSystemPromptWithInstruction(systemPrompt: String) {
        // "Name cafes" becomes "Name cafes Answer with a list of items only, one item per entry."
        // A second call replaces the prompt, so the instruction appears only once.
        this.systemPrompt = "$systemPrompt $INSTRUCTION"
    }

    fun setUserInput(userInput: String) {
        this.userInput = userInput
    }

    fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
    }

    fun setTokensPerItem(tokensPerItem: Int?) {
        this.tokensPerItem = tokensPerItem
    }

    fun setSkipCache(skipCache: Boolean?) {
        this.skipCache = skipCache
    }

    companion object {
        private const val INSTRUCTION = "Answer with a list of items only, one item per entry."
    }
}
