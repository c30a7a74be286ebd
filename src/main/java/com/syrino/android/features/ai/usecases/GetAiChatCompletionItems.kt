/*
 * Use-case contract, invoked like a function, for an AI completion split into itemCount text
 * items; per-item token limit and cache flag default to null.
 */
package com.syrino.android.features.ai.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

interface GetAiChatCompletionItems
{
    suspend operator fun invoke(systemPrompt:String,
                                userInput:String,
                                itemCount:Int,
                                maxTokensPerItem:Int? = null,
                                skipCache:Boolean?=null
    ) : SimpleResult<List<String>, CommandError>?
}
