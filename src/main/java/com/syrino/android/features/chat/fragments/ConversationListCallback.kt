/*
 * Dispatches on caseId: 0 treats the argument as a PrivateChatEvent, 1 fills a LazyListScope with
 * one row per conversation, and any other value adds a single item to a LazyListScope. The event
 * path first re-renders the title icons. It then either updates the private-chat flag on matching
 * members, or hides the keyboard and clears the conversation store. Finally it shows or hides the
 * avatar bar and updates the empty-list model from the same enabled value.
 */
package com.syrino.android.features.chat.fragments

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.chat.component.ConversationsListEmptyModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.headers.TitleModel
import app.compose.lambdas2.SwitchedComposeLambda

class ConversationListCallback(
    val fragment: ConversationListFragment,
    val caseId: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (caseId) {
            0->{
                // The cast throws if the argument is not a PrivateChatEvent, so each caller must
                // pair caseId with the matching argument type.
                selectedEvent(p1 as PrivateChatEvent)

            }
            1->{
                val itemsIndexed: LazyListScope = p1 as LazyListScope
                val conversations = Conversations.conversations
                val filteredList =
                    conversations.filter { conversation: Conversation -> conversation.type != ConversationType.LIVE_SPACE }
                val key = ConversationItemKeyLambda(0)
                val conversationItemKeyLambda =
                    IndexedItemKey(key, filteredList)
                val conversationItemTypeLambda =
                    IndexedItemContentType(filteredList)

                val rowContent =
                    ConversationListRow(filteredList, fragment)

                itemsIndexed.items(
                    filteredList.size, conversationItemKeyLambda, conversationItemTypeLambda,
                    rowContent as @Composable LazyItemScope.(Int) -> Unit
                )
            }
            else->{
                val lazyListScope: LazyListScope = p1 as LazyListScope
                lazyListScope.item(
                    null,
                    null
                ) { SwitchedComposeLambda(fragment, 11).invoke(this, currentComposer, 0) }
            }
        }
    }
    private fun selectedEvent(event: PrivateChatEvent) {
        // Read once before any changes, so the avatar bar and the empty-list model below both
        // follow this single value.
        val privateChatEnabled: Boolean = fragment.isPrivateChatEnabled
        val titleComponent = fragment.titleComponent
        fragment.configureTitleRightIcons(titleComponent.model as TitleModel)
        titleComponent.renderAndPopulate()

        if (event is ToggleMemberPrivateChatEvent) {
            // The Conversations store itself iterates over the loaded conversations
            for (conversation in Conversations) {
                if (!conversation.isPrivateChat())
                    continue
                // find stops at the first member whose id matches, so only that entry in each
                // conversation is updated.
                val personThinData = conversation.pairedMembers.find {
                    it.id == event.userId
                }
                if (personThinData != null) {
                    personThinData.enabledFeatures.privateChat = event.memberPrivateChatEnabled
                }
            }
        } else {
            AppUtil.hideKeyboard()
            // Any PrivateChatEvent other than a member toggle drops all loaded conversations.
            Conversations.clear()
        }

        val barComponent = fragment.avatarBarComponent
        if (privateChatEnabled) {

            fragment.setupAvatarBar()
            (barComponent.model as AvatarBarModel).show()
        } else {
            (barComponent.model as AvatarBarModel).gone()
        }
        (fragment.conversationsListEmptyComponent.model as ConversationsListEmptyModel).markEnabled(privateChatEnabled)
    }
}
