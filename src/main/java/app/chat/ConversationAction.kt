/*
 * Runs one of several actions on a conversation, picked by an integer type fixed at construction,
 * so a single serializable MNAction class can stand for reconnecting, copying text or archiving.
 */
package app.chat

import androidx.annotation.IntDef
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.chat.data.Conversation
import timber.log.Timber
import java.io.Serializable

class ConversationAction(private val conversation: Conversation, private val actionType: Int) : MNAction,
    Serializable {
    override fun runThrows() {
        // Any type other than RECONNECTED or COPY_TEXT, including ARCHIVE, only writes a debug
        // log.
        when (actionType) {
            ActionType.RECONNECTED -> Conversation.onReconnectAction(conversation)
            ActionType.COPY_TEXT -> AppUtil.setClipboardText(conversation.messageData.htmlText, showToast = true)
            else -> Timber.d("Conversation " + conversation.id + " Archived...")
        }
    }

    @IntDef(
        ActionType.RECONNECTED,
        ActionType.COPY_TEXT,
        ActionType.ARCHIVE
    )
    annotation class ActionType {
        companion object {
            const val RECONNECTED: Int = 0
            const val COPY_TEXT: Int = 1
            const val ARCHIVE: Int = 2
        }
    }
}
