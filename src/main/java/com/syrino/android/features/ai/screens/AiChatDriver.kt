/*
 * Adapts the three AI completion use cases to one driver type. Each driver extension wraps a use
 * case call in an AiChatDriver, reshaping its success data into an output class and passing
 * failures and nulls through unchanged. execute then runs that request, giving a success to the
 * caller and a failure to an error dialog.
 */
package com.syrino.android.features.ai.screens

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.json.response.AiChatArrayItemData
import com.syrino.android.features.ai.usecases.GetAiChatCompletion
import com.syrino.android.features.ai.usecases.GetAiChatCompletionItems
import com.syrino.android.features.ai.usecases.GetAiChatCompletionYesNo
import com.syrino.android.ui.utils.DialogUtil

/**
 * Runs one completion request of the AI screens: [execute] hands the answer to its callback, or
 * shows the error.
 */
class AiChatDriver<T>(private val request: suspend () -> SimpleResult<T, CommandError>?) {
    /**
     * Suspends for as long as the request does; onSuccess runs in the calling coroutine.
     */
    suspend fun execute(onSuccess: (T) -> Unit) {
        when (val result = request()) {
            is SimpleResult.Success -> onSuccess(result.data)
            is SimpleResult.Failure -> DialogUtil.showError(result.error)
            // A null result calls nothing and shows nothing.
            null -> Unit
        }
    }
}

class AiChatOutput<T>(val output: T)

class AiChatArrayOutput(val items: List<AiChatArrayItemData>)

// A token limit below 1 is left out of the request.
private fun Int.asTokenLimit(): Int? = takeIf { it > 0 }

fun GetAiChatCompletion.driver(input: AiChatInput) = AiChatDriver<AiChatOutput<String>> {
    // With the default maxTokens of -1 the limit becomes null; 300 stays 300.
    when (val result = invoke(input.systemPrompt, input.userInput, input.maxTokens.asTokenLimit())) {
        is SimpleResult.Success -> SimpleResult.Success<AiChatOutput<String>, CommandError>(AiChatOutput(result.data))
        is SimpleResult.Failure -> SimpleResult.Failure(result.error)
        null -> null
    }
}

fun GetAiChatCompletionItems.driver(input: AiChatArrayInput) = AiChatDriver<AiChatArrayOutput> {
    // Each returned string becomes an AiChatArrayItemData whose text is that string, in the same
    // order.
    when (val result = invoke(input.systemPrompt, input.userInput, input.itemCount, input.maxTokens.asTokenLimit())) {
        is SimpleResult.Success -> SimpleResult.Success<AiChatArrayOutput, CommandError>(
            AiChatArrayOutput(result.data.map { text -> AiChatArrayItemData().also { it.text = text } })
        )
        is SimpleResult.Failure -> SimpleResult.Failure(result.error)
        null -> null
    }
}

fun GetAiChatCompletionYesNo.driver(input: AiChatCompletionYesNoInput) = AiChatDriver<AiChatOutput<Boolean>> {
    // No token limit is passed for yes-or-no answers.
    when (val result = invoke(input.systemPrompt, input.userInput)) {
        is SimpleResult.Success -> SimpleResult.Success<AiChatOutput<Boolean>, CommandError>(AiChatOutput(result.data))
        is SimpleResult.Failure -> SimpleResult.Failure(result.error)
        null -> null
    }
}
