package com.syrino.android.features.ai.json.request

import com.google.gson.annotations.SerializedName

/**
 * Gson request body for an AI chat completion answered with yes or no.
 */
class AiChatBooleanBody {
    /**
     * Unset fields stay null and Gson leaves them out by default.
     */
    @SerializedName("system_prompt") private var systemPrompt: String? = null
    @SerializedName("user_input") private var userInput: String? = null
    @SerializedName("skip_cache") private var skipCache: Boolean? = null

    /**
     * The prompt is followed by the instruction to answer with yes or no only.
     */
    fun setSystemPromptWithInstruction(systemPrompt: String) {
        // Joined with one space, so a prompt ending in a space yields two.
        this.systemPrompt = "$systemPrompt $INSTRUCTION"
    }

    fun setUserInput(userInput: String) {
        this.userInput = userInput
    }

    fun setSkipCache(skipCache: Boolean?) {
        this.skipCache = skipCache
    }

    companion object {
        private const val INSTRUCTION = "Answer with yes or no only."
    }
}
