package com.syrino.android.features.ai.screens

/**
 * What a free-text completion is asked with; a [maxTokens] of -1 or less leaves the limit to the
 * server.
 */
class AiChatInput {
    var systemPrompt: String = ""
    var userInput: String = ""
    /**
     * The default -1 sends no limit; 0 is left out as well.
     */
    var maxTokens: Int = -1
}
