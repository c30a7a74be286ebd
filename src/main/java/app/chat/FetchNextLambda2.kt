/*
 * Suspends until Conversations.fetchNext finishes and returns its result unchanged.
 */
package app.chat

import com.syrino.android.features.chat.data.Conversations

suspend fun fetchNextConversations() = Conversations.fetchNext()
