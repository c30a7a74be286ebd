package com.syrino.android.features.ai.screens

/**
 * What a completion split into [itemCount] items is asked with; a [maxTokens] per item of -1 or
 * less leaves the limit to the server.
 */
class AiChatArrayInput {
    var systemPrompt: String = ""
    var userInput: String = ""
    /**
     * Five items unless set.
     */
    var itemCount: Int = 5
    /**
     * The default -1 means no limit is sent.
     */
    var maxTokens: Int = -1
}
