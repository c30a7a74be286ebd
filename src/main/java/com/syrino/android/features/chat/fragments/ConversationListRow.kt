/*
 * Draws one row of a lazy conversation list. It reads the conversation at the row's index and
 * decides from the fragment's filter flags whether the row is shown. A shown row composes a list
 * item whose callbacks open the fragment's more menu or send a navigation command to the chat. The
 * class itself serves as the item-content function, so items must be the same list whose size set
 * the item count.
 */
package com.syrino.android.features.chat.fragments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.compose.runComposable
import androidx.compose.ui.Modifier

import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.compose.conversation.list.ConversationListItemComponent
import com.syrino.android.features.chat.compose.conversation.list.ConversationListItemModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.utils.sendNavigationCommand

class ConversationListRow(
    val items: List<Conversation>,
    val fragment: ConversationListFragment
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * The changed flags are not passed on, so the visibility test is worked out again each time
     * the body runs.
     */
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) = composer.runComposable {
        // An index past the end of items throws IndexOutOfBoundsException.
        val conversation = items[index]
        // Counts as a flex-space all-member chat either directly or through a root conversation of
        // type FLEX_SPACE; a null root does not match.
        val isSolmebexAllMemberConversation = conversation.isSolmeBexAllMemberChat ||
                conversation.rootConversation?.type == ConversationType.FLEX_SPACE

        // Visible when muted chats are shown or this one is not muted, and it is not excluded by
        // the private-only filter. For example, a muted chat with showMutedConversations false is
        // hidden.
        val isVisible = (fragment.showMutedConversations || !conversation.isMuted) &&
                !(fragment.showOnlyPrivateConversations && isSolmebexAllMemberConversation)

        // A hidden row still takes a slot in the list but draws nothing, so indexes and keys stay
        // lined up with items.
        if (fragment.searchMode || isVisible) {
            // Search mode overrides both filters, so a muted chat or a filtered flex-space chat
            // still shows while searching.
            ConversationListItemComponent(
                model = ConversationListItemModel(conversation),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MNTheme.spaces.spacing100),
                {
                    // The first callback opens the more menu for this conversation.
                    fragment.showMoreMenu(conversation)
                },
                {
                    // The second callback leaves the list for this conversation's chat through a
                    // navigation command.
                    sendNavigationCommand(NavigateToChat(conversation))
                }
            )
        }
    }
}
