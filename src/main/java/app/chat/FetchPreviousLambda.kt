/*
 * Wraps the conversation's fetchPrevious call as a suspend lambda, returning its result.
 */
package app.chat

import com.syrino.android.features.chat.data.Conversation

class FetchPreviousLambda(private val conversation: Conversation) : suspend () -> Any? {
    override suspend fun invoke(): Any? = conversation.fetchPrevious()
}
