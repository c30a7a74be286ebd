/*
 * Awaits Conversations.fetchNext; any result, including an error result, is dropped.
 */
package app.session.flow

import com.syrino.android.features.chat.data.Conversations

suspend fun ConversationSyncCoroutine() {
	Conversations.fetchNext()
}
