/*
 * Awaits the next conversations page from the paging strategy and passes the result to action.
 */
package app.chat

import com.syrino.android.features.chat.data.Conversations

suspend fun fetchMoreConversations(action: (Any?) -> Unit)
{
    action(Conversations.nextPageLoadStrategy.fetchMore())
}
