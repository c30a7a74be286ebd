/*
 * Suspends on Conversations.fetchNext and discards whatever result it returns.
 */
package app.session.flow

import com.syrino.android.features.chat.data.Conversations

suspend fun ConversationFetchNextCoroutine() {
	Conversations.fetchNext()
}
