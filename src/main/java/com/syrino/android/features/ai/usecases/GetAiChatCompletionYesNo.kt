/*
 * Use-case contract, invoked like a function, for an AI yes/no answer returned as a Boolean inside
 * SimpleResult.
 */
package com.syrino.android.features.ai.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

interface GetAiChatCompletionYesNo
{
    suspend operator fun invoke(systemPrompt:String,
                                userInput:String,
                                skipCache:Boolean?=null
    ) : SimpleResult<Boolean, CommandError>?
}
