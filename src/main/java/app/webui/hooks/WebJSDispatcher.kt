/*
 * Runs one action on a string from the web page, picked by case index: open it in a browser, copy
 * it to the clipboard, or, for any other index, read it as a JSON unread-count payload.
 */
package app.webui.hooks

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.presenters.utils.JsonConverter

class WebJSDispatcher(
    val message: String,
    val caseIndex: Int,
) : () -> Unit {
    override fun invoke() {
        when(caseIndex) {
            0 -> AppUtil.launchBrowser(message)
            1 -> AppUtil.setClipboardText(message)
            else -> {
                // Conversations are updated for every space type; the unread indicator is
                // refreshed only for "SolmeBex".
                val chatData = JsonConverter.deserializeNotificationUnreadCountMap(message)
                Conversations.updateFromRealtime(chatData)
                if (chatData.spaceType == "SolmeBex") {
                    // The indicator is keyed by conversationId and receives the payload's unread
                    // message count unchanged.
                    IndicatorsRepository.updateUnreadMessagesIndicator(
                        chatData.conversationId,
                        chatData.unreadConversationMessageCount
                    )
                }
            }
        }
    }
}
