/*
 * Implements the list use case as a direct pass-through to the injected AiService. itemCount and
 * maxTokensPerItem are not checked here, so any range rules come from the service and the request
 * body it builds.
 */
package com.syrino.android.features.ai.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.service.AiService

class GetAiChatCompletionItemsImpl(val aiService: AiService) : GetAiChatCompletionItems
{
    override suspend fun invoke(systemPrompt: String,
                                userInput: String,
                                itemCount: Int,
                                maxTokensPerItem: Int?,
                                skipCache: Boolean?
    ) : SimpleResult<List<String>, CommandError>? = aiService.getAiChatCompletionItems( systemPrompt, userInput, itemCount, maxTokensPerItem, skipCache )
}
