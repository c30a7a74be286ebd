/*
 * Implements the free-text use case by forwarding every argument unchanged to the injected
 * AiService, so its result, including a CommandError failure, is exactly what the service returns.
 */
package com.syrino.android.features.ai.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.service.AiService

class GetAiChatCompletionImpl(val aiService: AiService) : GetAiChatCompletion
{
    override suspend fun invoke(systemPrompt:String,
                                userInput:String,
                                maxTokens:Int?,
                                skipCache:Boolean?
    ) : SimpleResult<String, CommandError>? = aiService.getAiChatCompletion( systemPrompt, userInput, maxTokens, skipCache )
}
