/*
 * Opens the conversation a deep link points to by asking Conversations for the one in the link's
 * space, passing the message and reply ids to jump to, plus a conversation handler carrying the
 * refresh flag and a post handler.
 */
package app.deeplink2

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations

suspend fun goToConversation(context: DeepLinkContext, shouldForceRefresh: Boolean) {
    val subscriptionHandler = FragmentNavigator.subscriptionHandler

    Conversations.getOrFetch(
        subscriptionHandler,
        context.spaceId,
        Conversation.GoToMessageData(context.messageIdParam, context.replyToIdParam),
        BundleConversationLinkHandler(context, shouldForceRefresh),
        DeepLinkPostHandler(context, 5),
    )
}
