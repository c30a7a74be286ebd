/*
 * This screen collects a system prompt, a user input and an optional token limit, runs them
 * through the chat-completion use case, and shows the returned text. onSetupComponents builds the
 * input fields and binds the lateinit models that onSend reads later. The Send button is created
 * in that same setup, so onSend can only run once every model is bound.
 */
package com.syrino.android.features.ai.screens

import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.ai.usecases.GetAiChatCompletionImpl
import com.syrino.android.ui.components.TextModel
import kotlinx.coroutines.launch

class AiChatCompletionFragment : BaseAiFragment<AiChatCompletionFragment>() {
    internal val scope = MBApplication.scope

    internal val getChatCompletion = GetAiChatCompletionImpl(aiService)

    internal lateinit var systemPromptModel: EditModel
    internal lateinit var userInputModel: EditModel
    internal lateinit var maxTokensModel: EditModel
    internal lateinit var outputTextModel: TextModel

    override fun onSetupComponents() {
        super.onSetupComponents()

        setTitle("Chat Completion")

        addSection("Input")
        addSmallSpacer()

        systemPromptModel = addMultilineTextInput(MNString.fromString("System Prompt"))
        userInputModel = addMultilineTextInput(MNString.fromString("User Input"))
        maxTokensModel = addNumberInput(MNString.fromString("Max Tokens (Optional)"))
        addSimpleButton(true, "Send") { onSend() }

        addSection("Output")
        addSmallSpacer()

        outputTextModel = addText("(Tap Send)").model

        addSpacer()
    }

    private fun onSend() {
        val input = AiChatInput()
        input.systemPrompt = systemPromptModel.value
        input.userInput = userInputModel.value
        // Text that does not parse as an Int falls back to -1. For example, "abc" gives -1 and
        // "256" gives 256.
        input.maxTokens = maxTokensModel.value.toIntOrNull() ?: -1

        // The use case runs in the shared scope. Each success callback replaces the output text
        // with success.output.
        scope.launch {
            getChatCompletion
                    .driver(input)
                    .execute { success ->
                        outputTextModel.value = success.output
                    }
        }
    }
}
