/*
 * This screen sends a system prompt and a user input through the yes/no chat-completion use case
 * and prints its answer. onSetupComponents binds the two input models and the output model.
 * onSend, which is reachable only through the Send button created there, copies the current field
 * values into an AiChatCompletionYesNoInput and launches the request in the shared scope.
 */
package com.syrino.android.features.ai.screens

import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.ai.usecases.GetAiChatCompletionYesNoImpl
import com.syrino.android.ui.components.TextModel
import kotlinx.coroutines.launch

class AiChatCompletionYesNoFragment : BaseAiFragment<AiChatCompletionYesNoFragment>() {
    internal val scope = MBApplication.scope

    internal val getChatCompletionYesNo = GetAiChatCompletionYesNoImpl(aiService)

    internal lateinit var systemPromptModel: EditModel
    internal lateinit var userInputModel: EditModel
    internal lateinit var outputTextModel: TextModel

    override fun onSetupComponents() {
        super.onSetupComponents()

        setTitle("Chat Completion Yes/No")

        addSection("Input")
        addSmallSpacer()

        systemPromptModel = addMultilineTextInput(MNString.fromString("System Prompt"))
        userInputModel = addMultilineTextInput(MNString.fromString("User Input"))
        addSimpleButton(true, "Send") { onSend() }

        addSection("Output")
        addSmallSpacer()

        outputTextModel = addText("(Tap Send)").model

        addSpacer()
    }

    private fun onSend() {
        // Unlike the other AI screens, this one sends no token limit or count, only the two
        // prompts.
        val input = AiChatCompletionYesNoInput()
        input.systemPrompt = systemPromptModel.value
        input.userInput = userInputModel.value

        // success.output is passed through toString before display, so the text model receives its
        // string form.
        scope.launch {
            getChatCompletionYesNo
                    .driver(input)
                    .execute { success ->
                        outputTextModel.value = success.output.toString()
                    }
        }
    }
}
