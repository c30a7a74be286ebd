package com.syrino.android.features.ai.screens

/**
 * What a yes or no completion is asked with.
 */
class AiChatCompletionYesNoInput {
    /**
     * Both stay empty unless set, and are sent as they are.
     */
    var systemPrompt: String = ""
    var userInput: String = ""
}
