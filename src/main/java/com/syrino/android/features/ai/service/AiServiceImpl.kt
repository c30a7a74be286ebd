/*
 * Implements AiService by filling a request body from the arguments and handing it to
 * NetworkPresenter, together with the main activity and two callbacks. The method then suspends
 * until one of the callbacks delivers a result. Each method creates its own CompletableDeferred,
 * so concurrent calls share no state. The success callback extracts the payload, and the failure
 * callback passes the CommandError through unchanged.
 */
package com.syrino.android.features.ai.service

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.json.request.AiChatArrayBody
import com.syrino.android.features.ai.json.request.AiChatBooleanBody
import com.syrino.android.features.ai.json.request.AiChatTextBody
import kotlinx.coroutines.CompletableDeferred

// Turns the callback based NetworkPresenter requests into suspend calls.
class AiServiceImpl : AiService
{
    override suspend fun getAiChatCompletion(systemPrompt:String,
                                             userInput:String,
                                             maxTokens:Int?,
                                             skipCache:Boolean?
    ) : SimpleResult<String, CommandError>?
    {
        // Bridges the callback to the coroutine. complete() keeps only the first value, so a later
        // callback call after completion is ignored.
        val deferred = CompletableDeferred<SimpleResult<String, CommandError>>()

        // MBApplication is the receiver here so that mainActivity in the request call resolves
        // against it.
        with( MBApplication ) {
            val aic = AiChatTextBody()
            aic.setSystemPrompt(systemPrompt)
            aic.setUserInput(userInput)
            aic.setMaxTokens(maxTokens)
            aic.setSkipCache(skipCache)
            NetworkPresenter.getAiChatCompletion( mainActivity, aic, { deferred.complete(SimpleResult.Success(it.text)) }, { deferred.complete(SimpleResult.Failure(it)) } )
        }

        // Suspends until NetworkPresenter calls either callback. If neither is ever called, the
        // caller stays suspended.
        return deferred.await()
    }


    override suspend fun getAiChatCompletionItems(
        systemPrompt: String,
        userInput: String,
        itemCount: Int,
        maxTokensPerItem: Int?,
        skipCache: Boolean?
    ) : SimpleResult<List<String>, CommandError>?
    {
        val deferred = CompletableDeferred<SimpleResult<List<String>, CommandError>>()

        with( MBApplication ) {
            val aict = AiChatArrayBody()
            aict.setSystemPromptWithInstruction(systemPrompt)
            aict.setUserInput(userInput)
            aict.setItemCount(itemCount)
            aict.setTokensPerItem(maxTokensPerItem)
            aict.setSkipCache(skipCache)
            // Keeps only the text of each returned item, in the order the response lists them. An
            // empty items list gives a Success with an empty list.
            NetworkPresenter.getAiChatCompletionItems( mainActivity, aict, { deferred.complete(SimpleResult.Success(it.items.map { item -> item.text })) }, { deferred.complete(SimpleResult.Failure(it)) } )
        }

        return deferred.await()
    }


    override suspend fun getAiChatCompletionYesNo(
        systemPrompt: String,
        userInput: String,
        skipCache: Boolean?
    ) : SimpleResult<Boolean, CommandError>?
    {
        val deferred = CompletableDeferred<SimpleResult<Boolean, CommandError>>()

        with( MBApplication ) {
            val aict = AiChatBooleanBody()
            aict.setSystemPromptWithInstruction(systemPrompt)
            aict.setUserInput(userInput)
            aict.setSkipCache(skipCache)
            NetworkPresenter.getAiChatCompletionYesNo( mainActivity, aict, { deferred.complete(SimpleResult.Success(it.response)) }, { deferred.complete(SimpleResult.Failure(it)) } )
        }

        return deferred.await()
    }
}
