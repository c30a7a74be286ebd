/*
 * Implements the yes/no use case by forwarding prompt, input and cache flag unchanged to the
 * injected AiService and returning its SimpleResult without further handling.
 */
package com.syrino.android.features.ai.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.service.AiService

class GetAiChatCompletionYesNoImpl(val aiService: AiService) : GetAiChatCompletionYesNo
{
    override suspend fun invoke(systemPrompt: String,
                                userInput: String,
                                skipCache: Boolean?
    ) : SimpleResult<Boolean, CommandError>? = aiService.getAiChatCompletionYesNo(systemPrompt, userInput, skipCache)
}
