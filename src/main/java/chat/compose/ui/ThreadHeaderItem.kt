/*
 * Renders a message as a full-width chat item with the author's avatar, full name and creation
 * time, and a reply-count separator below it that appears only when the conversation has threads
 * enabled. Long clicks pass the message, and header and thread clicks pass the conversation, to
 * the given handlers through remembered lambdas. The header click is wired only when onHeaderClick
 * is non-null.
 */
package chat.compose.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.compose.runComposable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.features.chat.compose.ChatMessageComponent
import com.syrino.android.features.chat.compose.enums.ChatLineSeparatorPosition
import com.syrino.android.features.chat.compose.models.ChatHeaderModel
import com.syrino.android.features.chat.compose.models.ChatLineSeparatorModel
import com.syrino.android.features.chat.compose.models.ChatMessageModel
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * Thread header item composable
 */
internal class ThreadHeaderItem(
    val onHeaderClick: ((Conversation) -> Unit)?,
    val message: ChatMessageData,
    val avatarIndicator: SingleAvatarIndicator,
    val messageType: ChatMessageTypeModel,
    val isHighlighted: Boolean,
    val onMessageLongClick: (ChatMessageData) -> Unit,
    val onThreadClick: (Conversation) -> Unit,
    val conversation: Conversation,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = composer.runComposable {
        val padding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp)
        val modifier = Modifier.fillMaxWidth()
        // The header action only exists when a header click handler was given
        val headerClickAction: (() -> Unit)? = if (onHeaderClick == null) {
            null
        } else {
            remember(onHeaderClick, conversation) { { onHeaderClick(conversation) } }
        }
        val model = SingleAvatarModel(
            ImageModel.simpleAvatarImageModel(message.user.avatarUrl), avatarIndicator
        )
        val chatHeaderModel = ChatHeaderModel(true, false, model, message.user.fullName, message.createdAt)
        // Picks the separator label from replyCount: a negative count gives an empty string, zero
        // gives a fixed string resource, and a positive count uses a plural resource with the
        // count as both quantity and format argument, so 3 selects the plural form for 3 and
        // formats it with 3.
        val mNString = when {
            (message.replyCount < 0) -> MNString.EMPTY
            (message.replyCount == 0) -> MNString.fromStringRes(2131953289)
            else -> MNString.fromPluralStringRes(2131820560, message.replyCount, message.replyCount)
        }
        val chatHeader = ChatLineSeparatorModel(mNString)
        val chatMessageModel = ChatMessageModel(
            chatHeaderModel, messageType,
            when (conversation.areThreadsEnabled) {
                true -> chatHeader
                else -> null
            }, ChatLineSeparatorPosition.BOTTOM_OUTSIDE,
            // ChatMessageModel has no highlight state, so isHighlighted is not passed on.
        )
        // Keyed on the handler and the message, so a new lambda is created only when either
        // changes.
        val longClickAction: () -> Unit = remember(onMessageLongClick, message) { { onMessageLongClick(message) } }
        val threadClickAction: () -> Unit = remember(onThreadClick, conversation) { { onThreadClick(conversation) } }
        // headerClickAction may be null here, while the long-click and thread-click actions are
        // always supplied.
        ChatMessageComponent(chatMessageModel, modifier, padding, longClickAction, headerClickAction, threadClickAction)
    }
}
