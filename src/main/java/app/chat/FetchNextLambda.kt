/*
 * Wraps the conversation's fetchNext call as a suspend lambda.
 */
package app.chat

import com.syrino.android.features.chat.data.Conversation

class FetchNextLambda(private val conversation: Conversation) : suspend () -> Any? {
    override suspend fun invoke(): Any? = conversation.fetchNext()
}
