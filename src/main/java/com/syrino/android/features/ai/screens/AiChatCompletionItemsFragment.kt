/*
 * This screen asks the chat-completion-items use case for a list of items and shows them one per
 * line. onSetupComponents binds the prompt, input, item-count and per-item token fields. onSend
 * turns their text into an AiChatArrayInput with fallbacks, then launches the request. Because the
 * Send button is added during setup, all lateinit models are bound before onSend can read them.
 */
package com.syrino.android.features.ai.screens

import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.ai.usecases.GetAiChatCompletionItemsImpl
import com.syrino.android.ui.components.TextModel
import kotlinx.coroutines.launch

class AiChatCompletionItemsFragment : BaseAiFragment<AiChatCompletionItemsFragment>() {
    internal val scope = MBApplication.scope

    internal val getChatCompletionItems = GetAiChatCompletionItemsImpl(aiService)

    internal lateinit var systemPromptModel: EditModel
    internal lateinit var userInputModel: EditModel
    internal lateinit var itemCountModel: EditModel
    internal lateinit var maxTokensPerItemModel: EditModel
    internal lateinit var outputTextModel: TextModel

    override fun onSetupComponents() {
        super.onSetupComponents()

        setTitle("Chat Completion Items")

        addSection("Input")
        addSmallSpacer()

        systemPromptModel = addMultilineTextInput(MNString.fromString("System Prompt"))
        userInputModel = addMultilineTextInput(MNString.fromString("User Input"))
        itemCountModel = addNumberInput(MNString.fromString("Item Count (Defaults to 5)"))
        maxTokensPerItemModel = addNumberInput(MNString.fromString("Max Tokens Per Item (Optional)"))
        addSimpleButton(true, "Send") { onSend() }

        addSection("Output")
        addSmallSpacer()

        outputTextModel = addText("(Tap Send)").model

        addSpacer()
    }

    private fun onSend() {
        val input = AiChatArrayInput()
        input.systemPrompt = systemPromptModel.value
        input.userInput = userInputModel.value
        // An unparsable count becomes 5. For example, "x" gives 5 and "3" gives 3. A parsed 0 or a
        // negative number passes through unchanged.
        input.itemCount = itemCountModel.value.toIntOrNull() ?: 5
        // An unparsable per-item limit becomes -1, the same fallback the single-completion screen
        // uses.
        input.maxTokens = maxTokensPerItemModel.value.toIntOrNull() ?: -1

        // On success, each item's text goes on its own line. For example, items "a" and "b" show
        // as "a" and "b" on two lines, and an empty item list leaves the output empty.
        scope.launch {
            getChatCompletionItems
                    .driver(input)
                    .execute { success ->
                        outputTextModel.value = success.items.joinToString("\n") { it.text }
                    }
        }
    }
}
