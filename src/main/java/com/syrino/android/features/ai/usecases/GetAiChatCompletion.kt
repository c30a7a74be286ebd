/*
 * Use-case contract for one free-text AI completion, invoked like a function, with token limit and
 * cache flag defaulting to null.
 */
package com.syrino.android.features.ai.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

interface GetAiChatCompletion
{
    suspend operator fun invoke(systemPrompt:String,
                                userInput:String,
                                maxTokens:Int?=null,
                                skipCache:Boolean?=null
    ) : SimpleResult<String, CommandError>?
}
