/*
 * Builds the chat message list from a conversation model: it picks the empty-state view or a
 * paged, infinitely loading lazy list, then fills that list with message items, an optional thread
 * header and a previous-page loader. ChatConversationComponent chooses the message order once and
 * passes that same list to messagesListBody, so index arithmetic there depends on the
 * reverseLayout flag. Each message item is compared with its neighbour in display order to decide
 * grouping, time separators and top padding. Avatar presence indicators are computed from the
 * current user's block list, private chat settings and realtime presence, with the same priority
 * in list items and in the thread header.
 */
package com.syrino.android.features.chat.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.realtime.Presence
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.isNullOrEmpty
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.compose.models.ChatConversationModel
import com.syrino.android.features.chat.compose.models.ChatHeaderModel
import com.syrino.android.features.chat.compose.models.ChatMessageModel
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel
import com.syrino.android.features.chat.compose.models.ChatRepliesBarModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.models.global.CoachmarksModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent
import com.syrino.android.ui.compose.components.infiniteloading.defaultSpinner
import com.syrino.android.ui.compose.components.pulsar.ChatCoachMarkStyle
import com.syrino.android.ui.compose.components.pulsar.Pulsar
import com.syrino.android.ui.compose.components.pulsar.PulsarModel
import com.syrino.android.ui.compose.components.pulsar.PulsarSpeed

/**
 * Displays a list of messages from a conversation, supporting infinite scrolling and an optional
 * empty state.
 *
 * When [reverseLayout] is true the conversation's message list is shown in reversed order.
 * When the conversation is a thread, the top-level message is displayed as a header above the replies.
 *
 * @param onRepliesButtonClicked Called with the top-level message id when the user taps "see replies".
 * @param onLinkClicked Called with a URL when the user taps a link inside a message.
 * @param onAttributionClick Called with the top-level message id when the user taps a thread attribution.
 * @param onMessageLongClick Called with the message when the user long-presses it.
 * @param onMessageClick Called with the message when the user taps it.
 */
@Composable
fun ChatConversationComponent(
    model: ChatConversationModel,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(0.dp),
    listState: LazyListState = rememberLazyListState(),
    onLinkClicked: ((url: String) -> Unit)?,
    onAttributionClick: ((topLevelMessageId: Long) -> Unit)?,
    onRepliesButtonClicked: (topLevelMessageId: Long) -> Unit,
    onMessageLongClick: ((message: Conversation) -> Unit)?,
    onMessageClick: (message: Conversation) -> Unit,
    reverseLayout: Boolean = true,
) = with(model) {

    // asReversed gives a reversed view backed by messageList rather than a sorted copy, so index 0
    // here is the last element of messageList when reverseLayout is true.
    val messages = if (reverseLayout) conversation.messageList.asReversed() else conversation.messageList

    // The empty state needs all four conditions: an empty list while either page direction is
    // still fetching keeps the loading list, and threads never show it because their header must
    // appear even with no replies.
    if (messages.isEmpty() && !conversation.previousPageLoadStrategy.isFetching
        && !conversation.nextPageLoadStrategy.isFetching && !conversation.isThread
    ) {
        // The modifier is passed on, but values and listState are not used on this branch.
        emptyStateComponent(modifier)
    } else {
        // A thread conversation drives several choices below: the always-visible header, the
        // trigger-only previous-page loader, no time separators, smaller avatars and wider start
        // padding.
        val isChildConversation = conversation.isThread
        // The conversation itself is the pageable source, so loading more pages and fetching flags
        // both come from the same object that supplies messageList.
        val infiniteLoadingModel = InfiniteLoadingModel<String, Conversation>(
            pageableModel = conversation,
            alwaysShowHeader = isChildConversation,
            reverseLayout = reverseLayout,
        )

        // Header, body and previous-page slots are all LazyListScope builders, so the thread
        // header, the messages and the loader become items of the same lazy list that listState
        // controls.
        VerticalInfiniteLoadingComponent(
            model = infiniteLoadingModel,
            bodyContent = {
                messagesListBody(
                    messages = messages,
                    onLinkClicked = onLinkClicked,
                    onAttributionClick = onAttributionClick,
                    onRepliesButtonClicked = onRepliesButtonClicked,
                    isReversed = reverseLayout,
                    conversation = conversation,
                    isChildConversation = isChildConversation,
                    onMessageLongClick = onMessageLongClick,
                    onMessageClick = onMessageClick
                )
            },
            modifier = modifier,
            contentPadding = values,
            headerContent = {
                if (isChildConversation) {
                    // The header shows conversation.messageData, the top-level message of the
                    // thread, while the body shows its replies from messageList.
                    threadHeader(
                        topLevelMessageData = conversation.messageData,
                        onLinkClicked = onLinkClicked,
                        onAttributionClick = onAttributionClick,
                        onMessageLongClick = onMessageLongClick,
                        onMessageClick = onMessageClick,
                        message = conversation,
                    )
                }
            },
            previousPageContent = { pageLoaderTrigger ->
                previousPageLoader(
                    pageLoaderTrigger = pageLoaderTrigger,
                    isChildConversation = isChildConversation,
                    conversation = conversation
                )
            },
            lazyListState = listState
        )
    }

}

/**
 * Renders every message of [messages] as a [ChatMessageComponent] with its header, replies bar
 * and the reply prompt coach mark.
 */
fun LazyListScope.messagesListBody(
    messages: MutableList<Conversation>,
    onLinkClicked: ((url: String) -> Unit)?,
    onAttributionClick: ((topLevelMessageId: Long) -> Unit)?,
    onRepliesButtonClicked: (topLevelMessageId: Long) -> Unit,
    isReversed: Boolean,
    conversation: Conversation,
    isChildConversation: Boolean,
    onMessageLongClick: ((message: Conversation) -> Unit)?,
    onMessageClick: (message: Conversation) -> Unit
) {
    // The key joins room id and message id, so each message in a room gets its own key.
    itemsIndexed(
        items = messages,
        key = { _, message ->
            "${conversation.id}-${message.messageData.id}"
        },
    ) { index, message ->

        val displayedMessageTypeModel = with(ChatMessageTypeModel) { message.messageData.toChatMessageTypeModel { link ->
            onLinkClicked?.invoke(link.url)
        } }

        // Finds the neighbour that precedes this message in messageList order: when the list is
        // reversed that neighbour sits at index + 1, so the final index has none.
        val previousMessage = if (isReversed) {
            // Example with a reversed list of size 3: index 0 compares against index 1, while
            // index 2 gets null because 2 < 2 is false.
            if (index < messages.size - 1) messages[index + 1] else null
        } else if (index > 0) {
            // In normal order the first item has no predecessor and gets null.
            messages[index - 1]
        } else null

        // Without a predecessor the gap is 0, but shouldCollapse still stays false because it also
        // requires previousMessage to be non-null.
        val timeGap = if (previousMessage != null) {
            // The older message has the larger age, so the result is the seconds between the two;
            // for ages 300 and 120 the gap is 180, which then decides collapsing and separators.
            previousMessage.messageData.ageInSeconds - message.messageData.ageInSeconds
        } else 0L

        // Collapse consecutive messages from the same user within the gap threshold.
        val shouldCollapse = !message.messageData.hasReplies && previousMessage != null
            && !previousMessage.messageData.hasReplies
            && previousMessage.messageData.user.id == message.messageData.user.id
            && timeGap <= AppConfig.chatSetGapSeconds

        // Outside threads a separator is shown above the first message and wherever the gap
        // exceeds chatSeparatorSeconds; inside threads it is never shown.
        val showTimeSeparator = !isChildConversation && (previousMessage == null ||
            timeGap > AppConfig.chatSeparatorSeconds)

        // Determine user status
        val userStatus = when {
            // The first matching branch wins, so a missing user always gets no indicator and a
            // blocked member shows Blocked even when online or chat-off.
            message.messageData.user.isNullOrEmpty() -> SingleAvatarIndicator.None
            // Blocked is checked before chat settings and presence, so it takes priority over
            // both.
            User.current().hasBlacklistedMember(message.messageData.user.id) -> SingleAvatarIndicator.Blocked
            // ChatOff outranks Online: a member with private chat disabled never shows the online
            // indicator.
            !User.current().isPrivateChatEnabled(message.messageData.user) -> SingleAvatarIndicator.ChatOff
            // Presence is only consulted once the user is known, not blocked and reachable by
            // private chat.
            Presence.isMemberOnline(message.messageData.user.id) -> SingleAvatarIndicator.Online
            else -> SingleAvatarIndicator.None
        }

        // The Box stacks the coach mark over the message, letting the pulsar align to the end edge
        // without affecting the message layout.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
        ) {
            // Reply prompt coach mark, shown on the first item outside of threads
            var showCoachMark by remember {
                // The remembered flag belongs to this item's composition, so if the item leaves
                // composition the preference is checked again the next time it is composed.
                mutableStateOf(
                    CoachmarksModel.shouldShowCoachmark("pref_chat_reply_prompt_3") && !isChildConversation
                )
            }
            // Only the item at index 0 can host the coach mark; with a reversed list that is the
            // last element of messageList.
            if (index == 0 && showCoachMark) {
                // The context is read here because LaunchedEffect runs outside composition, where
                // LocalContext cannot be read.
                val context = LocalContext.current
                // The position starts at Offset.Zero and is updated once the pulsar is laid out.
                var boxPosition by remember { mutableStateOf(Offset.Zero) }
                // Keyed on boxPosition, the effect restarts whenever the pulsar moves, cancelling
                // the previous call so the dismissal logic always uses the latest window position.
                LaunchedEffect(boxPosition) {
                    // The callback clears the remembered flag, which removes the pulsar on the
                    // next recomposition.
                    onUserDismissedCoachMark(context, boxPosition) { showCoachMark = false }
                }
                // onGloballyPositioned converts the pulsar's origin to window coordinates, which
                // feeds boxPosition and thereby restarts the effect above.
                Pulsar(
                    style = ChatCoachMarkStyle(MNTheme.colors.icon),
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = MNTheme.spaces.spacing100)
                        .onGloballyPositioned { layoutCoordinates ->
                            boxPosition = layoutCoordinates.localToWindow(Offset.Zero)
                        },
                    model = PulsarModel(PulsarSpeed.SLOW),
                )
            }

            // A collapsed message hides its attribution, so consecutive messages from one sender
            // read as a single group.
            val chatMessageModel = ChatMessageModel(
                headerModel = ChatHeaderModel(
                    showAttribution = !shouldCollapse,
                    showTimeSeparator = showTimeSeparator,
                    singleAvatarModel = SingleAvatarModel(
                        image = ImageModel.simpleAvatarImageModel(message.messageData.user.avatarUrl),
                        indicatorType = userStatus,
                    ),
                    userFullName = message.messageData.user.fullName,
                    timeStamp = message.messageData.createdAt,
                    singleAvatarSize = if (isChildConversation) SingleAvatarSize.MICRO else SingleAvatarSize.TINY,
                ),
                chatMessage = displayedMessageTypeModel,
                repliesBarModel = ChatRepliesBarModel(
                    repliesCount = message.messageData.replyCount,
                    lastReply = message.messageData.lastReplyAt,
                    avatars = message.messageData.participants,
                    onClick = { onRepliesButtonClicked(message.messageData.id) },
                ).takeIf { message.messageData.replyCount > 0 && conversation.areThreadsEnabled },
                isReply = isChildConversation
            )

            // Zero top padding on collapsed messages keeps a group tight, while the first message
            // of each group gets the standard spacing.
            val topPadding = if (shouldCollapse) 0.dp else MNTheme.spaces.spacing100

            // Optional callbacks stay null when not provided, so the message component can tell
            // "no handler" apart from a handler bound to this message's id or object.
            ChatMessageComponent(
                model = chatMessageModel,
                modifier = Modifier.fillMaxWidth(),
                paddingValues = PaddingValues(
                    start = if (isChildConversation) MNTheme.spaces.spacing300 else MNTheme.spaces.spacing200,
                    top = topPadding,
                    end = MNTheme.spaces.spacing200,
                    bottom = 0.dp
                ),
                onAttributionClick = onAttributionClick?.let { { it(message.messageData.id) } },
                onLongClick = onMessageLongClick?.let { { it(message) } },
                onMessageClick = { onMessageClick(message) },
            )
        }
    }
}

/**
 * Adds the item that loads the previous page: a trigger item for threads, the default spinner otherwise.
 */
fun LazyListScope.previousPageLoader(
    pageLoaderTrigger: LazyItemScope.() -> Unit,
    isChildConversation: Boolean = false,
    conversation: Conversation
) {
    // Threads add one item whose trigger runs only while an earlier page exists; other
    // conversations use the shared spinner, which receives the key itself.
    if (isChildConversation) {
        // The item is added even when there is no previous page, so in that case it renders
        // nothing.
        item {
            // A null previousPageKey means there is nothing more to load, so the trigger is not
            // called.
            if (conversation.previousPageKey != null) {
                pageLoaderTrigger()
            }
        }
    } else {
        // defaultSpinner receives the key and the trigger and decides itself whether to show
        // anything.
        defaultSpinner(conversation.previousPageKey, pageLoaderTrigger)
    }
}

// ---------------------------------------------------------------------------
// threadHeader
// ---------------------------------------------------------------------------

/**
 * Renders the top-level message at the top of a thread detail view.
 */
fun LazyListScope.threadHeader(
    topLevelMessageData: ChatMessageData,
    onLinkClicked: ((url: String) -> Unit)?,
    onAttributionClick: ((topLevelMessageId: Long) -> Unit)?,
    onMessageLongClick: ((message: Conversation) -> Unit)?,
    onMessageClick: (message: Conversation) -> Unit,
    message: Conversation,
    isThread: Boolean = true
) {
    // Link taps forward only the URL, and nothing happens when onLinkClicked is null.
    val displayedMessageTypeModel = with(ChatMessageTypeModel) { topLevelMessageData.toChatMessageTypeModel { link ->
        onLinkClicked?.invoke(link.url)
    } }

    // Uses the same priority as the list items, so the top-level author's indicator matches how
    // that author appears elsewhere; it is computed while the list is built, not inside the item.
    val userStatus = when {
        topLevelMessageData.user.isNullOrEmpty() -> SingleAvatarIndicator.None
        User.current().hasBlacklistedMember(topLevelMessageData.user.id) -> SingleAvatarIndicator.Blocked
        !User.current().isPrivateChatEnabled(topLevelMessageData.user) -> SingleAvatarIndicator.ChatOff
        Presence.isMemberOnline(topLevelMessageData.user.id) -> SingleAvatarIndicator.Online
        else -> SingleAvatarIndicator.None
    }
    // A single item holds the top-level message, placed through the header slot above the replies.
    item {
        // Attribution is always shown and the separator never is; the replies bar is null because
        // the replies are the list below, and the bottom padding separates the header from them.
        ChatMessageComponent(
            model = ChatMessageModel(
                headerModel = ChatHeaderModel(
                    showAttribution = true,
                    showTimeSeparator = false,
                    singleAvatarModel = SingleAvatarModel(
                        image = ImageModel.simpleAvatarImageModel(topLevelMessageData.user.avatarUrl),
                        indicatorType = userStatus
                    ),
                    userFullName = topLevelMessageData.user.fullName,
                    timeStamp = topLevelMessageData.createdAt,
                    singleAvatarSize = if (isThread) SingleAvatarSize.MICRO else SingleAvatarSize.TINY,
                ),
                chatMessage = displayedMessageTypeModel,
                repliesBarModel = null,
                isReply = isThread,
            ),
            modifier = Modifier.fillMaxWidth(),
            paddingValues = PaddingValues(
                bottom = MNTheme.spaces.spacing300,
                start = MNTheme.spaces.spacing200,
                end = 0.dp
            ),
            onAttributionClick = onAttributionClick?.let { { it(topLevelMessageData.id) } },
            onLongClick = onMessageLongClick?.let { { it(message) } },
            onMessageClick = { onMessageClick(message) },
        )
    }
}
