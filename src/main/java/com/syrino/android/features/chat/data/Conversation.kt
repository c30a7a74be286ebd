/*
 * Models one chat conversation and, with the same type, each message inside it: messageList holds
 * one Conversation per message, each wrapping its message in messageData and kept ordered by
 * createdAtEpoch. Messages come from paged fetches (fetchPrevious, fetchNext, the go-to-message
 * window and reconnection reloads) and from realtime events registered by registerReceiver. Every
 * insertion into messageList in this file goes through dispatchMessageToUi, which runs
 * insertMessageSorted on the UI thread. The companion's handlers apply network and realtime
 * results to a given conversation and then call the listeners installed through the set…Listener
 * methods. goToMessageData, hasFetchedGoToMessage and hasRealtimeUpdateEnabled together decide
 * whether a fetch is anchored on a target message and whether realtime messages are inserted at
 * all.
 */
package com.syrino.android.features.chat.data

import app.actions.ContextualAction
import app.chat.ConversationBiConsumer
import app.chat.ChatMessageEventConsumer
import kotlinx.coroutines.CompletableDeferred
import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.features.media.data.FileInfo
import androidx.compose.runtime.mutableStateListOf
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.RealtimeSession
import com.syrino.android.app.realtime.triggers.ChatTypingTrigger
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.body.ChatMessageBody
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.chat.ChatUnreadCountData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.chat.ConversationSubtitleData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.data.json.isNotNullNorEmpty
import com.syrino.android.data.json.isNullOrEmpty
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.firstOrElse
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.chat.realtime.ChatMessageEvent
import com.syrino.android.features.chat.realtime.ChatMessageReplyEvent
import com.syrino.android.features.chat.realtime.ChatRemovedEvent
import com.syrino.android.features.chat.realtime.ChatTypingEvent
import com.syrino.android.features.chat.services.ChatMessagesService
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCase
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCase
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import com.syrino.android.features.content.shared.data.DraftChat
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.notifications.api.NotificationUpdateEvent
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/**
 * Used in two roles: as a conversation, with data filled from the server and messageList holding
 * its loaded messages, and as a message entry inside another conversation's messageList, with data
 * empty and messageData set. As a pageable model it exposes the message entries through getItem,
 * getCount and iterator, and pages them with the two load strategies.
 */
class Conversation(
    private var data: ConversationData,
    private val getMessagesUseCase: GetMessagesUseCase,
    val getConversationStarterUseCase: GetConversationStarterUseCase
) : IndexablePageableModel<Conversation> {
  /**
   * The handlers here take the conversation explicitly and are invoked from network callbacks,
   * realtime consumers and the instance methods below.
   */
  companion object {
    /**
     * Builds a private conversation on the device before any server copy exists. All three
     * timestamps take the current server time, and memberCount equals the member list size, so two
     * members make isSingleUser true and three or more make isGroupChat true. No receiver is
     * registered; tryFetchingIfNew later resolves the real conversation.
     */
    @JvmStatic
    fun beginWithMembers(
        members: List<Person>,
        getMessagesUseCase: GetMessagesUseCase,
        getConversationStarterUseCase: GetConversationStarterUseCase
    ): Conversation {
      val conversation = ConversationData()
      conversation.title = ""
      conversation.type = ConversationType.PRIVATE
      conversation.avatarUrls = members.map { it.avatarUrl }
      conversation.createdAt = TimeKeeper.getInstance().serverTimeISO8601
      conversation.updatedAt = TimeKeeper.getInstance().serverTimeISO8601
      conversation.lastMessageAt = TimeKeeper.getInstance().serverTimeISO8601
      conversation.users = members.map { it.toPersonThin() }
      conversation.memberCount = conversation.users.size

      val conversationImpl = Conversation(conversation, getMessagesUseCase, getConversationStarterUseCase)
      // Nothing older exists for a conversation built on the device, so backward paging is
      // switched off.
      conversationImpl.previousPageLoadStrategy.hasMore = false
      return conversationImpl
    }

    @JvmStatic
    fun beginWithPartialConversation(
        partialConversation: ConversationData,
        getMessagesUseCase: GetMessagesUseCase,
        getConversationStarterUseCase: GetConversationStarterUseCase
    ): Conversation {
      val conversation =
          Conversation(partialConversation, getMessagesUseCase, getConversationStarterUseCase)
      // Backward paging starts switched off; if the id is -1, isPartialConversation also makes
      // both fetches return NoOp.
      conversation.previousPageLoadStrategy.hasMore = false
      return conversation
    }

    @JvmStatic
    fun create(
        conversation: ConversationData,
        getMessagesUseCase: GetMessagesUseCase,
        getConversationStarterUseCase: GetConversationStarterUseCase
    ): Conversation {
      val conversationImpl =
          Conversation(conversation, getMessagesUseCase, getConversationStarterUseCase)
      // Seeds messageList with the last message so the list is not empty before the first page
      // arrives, then starts listening on the channel named in data.
      if (conversation.lastMessage.isNotEmpty()) {
        dispatchMessageToUi(conversationImpl, conversation.lastMessage)
      }
      conversationImpl.registerReceiver()
      return conversationImpl
    }

    @JvmStatic
    fun empty(): Conversation {
      val conversation = ConversationData()
      // Unlike the other factories, this one builds its own service and use-case instances and
      // registers no receiver.
      val getMessagesUseCase = GetMessagesUseCaseImpl(ChatMessagesServiceImpl())
      val getChatConversationStarterUseCase =
          GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl())
      return Conversation(
          conversation,
          getMessagesUseCase,
          getChatConversationStarterUseCase
      )
    }

    @JvmStatic
    fun create(
        messageData: ChatMessageData,
        getMessagesUseCase: GetMessagesUseCase,
        getConversationStarterUseCase: GetConversationStarterUseCase
    ): Conversation {
      // Entry for a single message: data stays empty while messageData holds the message, so
      // isThread, messageId and, when conversationThreadId is above -1, id resolve from the
      // message. No receiver is registered.
      val conversationData = ConversationData()
      val conversation = Conversation(conversationData,
                                      getMessagesUseCase,
                                      getConversationStarterUseCase)
      conversation.messageData = messageData

      return conversation
    }

    internal fun notifyTypingEvent(conversation: Conversation, data: TypingEventData) {
      MNCallback.safeInvoke(conversation.onTypingEventHandler, data)
    }

    /**
     * Runs only from the success callback of the mute request, so the local flag follows what the
     * server accepted; Conversations.forceUpdate then refreshes the shared list.
     */
    private fun updateMuteState(conversation: Conversation, isMuted: Boolean, action: MNAction) {
      conversation.data.isMuted = isMuted
      MNCallback.safeInvoke(action)
      Conversations.forceUpdate()
    }

    /**
     * A thread's reply count goes up by one. The message enters messageList only while realtime
     * inserts are enabled, but data, the chat toast and both listeners are updated in every case.
     * The dispatch turns the older-message check on, so a message older than the first loaded
     * entry is dropped.
     */
    internal fun handleNewMessage(conversation: Conversation, payload: ChatMessagePayload) {
      if (conversation.isThread) {
        conversation.messageData.replyCount++
      }

      if (conversation.hasRealtimeUpdateEnabled) {
        dispatchMessageToUi(conversation, payload.message, true)
      }

      conversation.data.updateFromRealtime(payload)

      if (FragmentNavigator.isMainFragmentShowing()) {
        FragmentNavigator.mainFragment?.handleShowChatToast(conversation)
      }

      conversation.onMessageEventHandler?.accept(payload)
      MNCallback.safeInvoke(conversation.onDataUpdatedHandler)
    }

    private fun handleUnreadCountUpdate(
        conversation: Conversation,
        action: MNAction,
        unreadCount: ChatUnreadCountData
    ) {
      // The local unread count is set to zero instead of being taken from the server reply; only
      // the network-wide count comes from unreadCount.
      conversation.data.unreadMessageCount = 0

      if (conversation.isSolmeBexAllMemberChat) {
        IndicatorsRepository.clearChatIndicator(conversation.id)
      }

      User.current().updateNetworkUnreadMessageCount(unreadCount.networkUnreadMessageCount)
      MBApplication.getEventBus().send(NotificationUpdateEvent(false), MBApplication.getScope())
      action.run()
    }

    internal fun handleConversationFetched(
        conversation: Conversation,
        action: MNAction,
        result: ConversationData
    ) {
      dispatchMessageToUi(conversation, result.lastMessage)
      conversation.data.copyFrom(result)
      // data.copyFrom must run first: registerReceiver's default channel argument reads
      // data.channelName, so the listeners attach to the fetched channel.
      conversation.registerReceiver()
      Conversations.registerConversation(conversation, true)

      MNCallback.safeInvoke(action)
    }

    internal fun consumeMessagePayload(
        conversation: Conversation,
        messagePayload: ChatMessagePayload
    ) {
      // Handled on the UI thread (realtime events arrive on the Pusher client's thread)
      val handleRealtimeEvent = ChatMessageEventConsumer<ChatMessagePayload>(conversation, ChatMessageEventConsumer.ConsumerType.MESSAGE_RECEIVED)

      // Overflowing messages are fetched in full before they are handled
      if (messagePayload.message.overflow) {
        // On success the full message replaces the payload's message through copy() before
        // handling; the empty failure callback drops the event, so that message is not handled.
        NetworkPresenter.getMessage(FragmentNavigator.getCurrentFragment(),
                                    conversation.id,
                                    messagePayload.message.id,
                                    conversation.areThreadsEnabled,
                                    { message ->
                                      handleRealtimeEvent.accept(messagePayload.copy(message = message))
                                    },
                                    { }
        )
      } else {
        handleRealtimeEvent.accept(messagePayload)
      }
    }

    /**
     * While isConversationActive is true, the reconnect listener runs at once. Otherwise
     * wasDisconnected is set, and every fetchPrevious or fetchNext passes it to getMessagesUseCase
     * until handleMessagesReloaded or onRefreshComplete resets it.
     */
    internal fun onReconnectAction(conversation: Conversation) {
      if (conversation.isConversationActive) {
        conversation.onReconnectedHandler?.run()
      } else {
        conversation.wasDisconnected = true
      }
    }

    internal fun handleLastMessageFetched(
        conversation: Conversation,
        action: MNAction,
        result: ChatMessageData
    ) {
      dispatchMessageToUi(conversation, result)

      // Besides inserting the message, lastMessage and lastMessageAt take it over, so
      // hasLastMessage, previewText and lastMessageAt reflect it.
      conversation.data.lastMessage = result
      conversation.data.lastMessageAt = result.createdAt

      MNCallback.safeInvoke(action)
    }

    /**
     * Keeps messageList ordered by createdAtEpoch. Every entry with the same message id is removed
     * first, so re-dispatching a message replaces its entry instead of duplicating it. With
     * includeCheckForOlderMessages, a message older than the current first entry is dropped rather
     * than prepended. Each insertion wraps data in a new Conversation through create(messageData).
     */
    internal fun insertMessageSorted(
        conversation: Conversation,
        data: ChatMessageData,
        includeCheckForOlderMessages: Boolean
    ) {
      val match = conversation.messageList.any { it.messageId == data.id }
      if (match) {
        Timber.w("Updating chat message: ${data.id}")
        conversation.messageList.removeAll { it.messageId == data.id }
      }

      if (includeCheckForOlderMessages && conversation.messageList.isNotEmpty() &&
          data.createdAtEpoch < conversation.messageList.first().messageData.createdAtEpoch) {
        Timber.w("Dropping old chat message: ${data.id}")
        return
      }

      Timber.w("Adding chat message: ${data.id}")

      // An empty list and a message newer than the last entry both append; a message older than
      // the first entry is prepended.
      if (conversation.messageList.isEmpty()) {
        conversation.messageList.add(
            create(
                data,
                conversation.getMessagesUseCase,
                conversation.getConversationStarterUseCase
            )
        )
      } else if (data.createdAtEpoch > conversation.messageList.last().messageData.createdAtEpoch) {
        conversation.messageList.add(
            create(
                data,
                conversation.getMessagesUseCase,
                conversation.getConversationStarterUseCase
            )
        )
      } else if (data.createdAtEpoch < conversation.messageList.first().messageData.createdAtEpoch) {
        conversation.messageList.add(
            0,
            create(data, conversation.getMessagesUseCase, conversation.getConversationStarterUseCase)
        )
      } else {
        // Find the insertion point that keeps the list ordered by creation time
        for (i in conversation.messageList.indices) {
          // Example: with epochs [10, 20, 30], a new 25 passes both end checks, skips 10 and 20,
          // and is inserted before 30 at index 2. A new 20 hits the equal branch at index 1 and
          // lands at index 2, after the existing 20, so ties keep arrival order. A new 30 reaches
          // the last index and is appended.
          val conv = conversation.messageList[i]
          if (data.createdAtEpoch < conv.messageData.createdAtEpoch) {
            conversation.messageList.add(
                i,
                create(data, conversation.getMessagesUseCase, conversation.getConversationStarterUseCase)
            )
            return
          } else if (data.createdAtEpoch == conv.messageData.createdAtEpoch) {
            conversation.messageList.add(
                i + 1,
                create(data, conversation.getMessagesUseCase, conversation.getConversationStarterUseCase)
            )
            return
          }
        }
      }
    }

    private fun handleMessagesReloaded(
        conversation: Conversation,
        action: MNAction,
        it: ListData<ChatMessageData>
    ) {
      // clear() also resets both paging strategies and leaves forward paging off, so after a
      // reconnection reload the list holds only the returned items until markHasNext or a fetch
      // turns paging back on.
      conversation.wasDisconnected = false
      conversation.clear()

      it.items.forEach { item -> dispatchMessageToUi(conversation, item) }
      action.run()
    }

    internal fun handleMessageRemoved(
        conversation: Conversation,
        data: ChatRemovedData
    ) {
      // The listener gets the id while the entry is still in messageList; removal and the
      // data-updated call follow.
      conversation.onRemovedMessageEventHandler?.accept(data.id)
      conversation.messageList.removeAll { it.messageId == data.id }
      MNCallback.safeInvoke(conversation.onDataUpdatedHandler)
    }

    internal fun handleReplyEvent(
        data: ChatMessageReplyData,
        conversation: Conversation
    ) {
      // Conversations first gets the reply data for its own copies; here only the loaded parent
      // message is updated.
      Conversations.updateRepliesFromRealtime(data)
      val messageToUpdate = conversation.messageList.find { it.messageData.id == data.parentChatId }
      messageToUpdate?.let {
        it.messageData.apply {
          replyCount = data.replyCount
          lastReplyAt = data.lastReplyAt
          participants = data.participants
        }
        // Re-dispatching replaces the parent's entry: insertMessageSorted removes the entry with
        // the same id and inserts a fresh wrapper, so readers of the snapshot list see the new
        // reply stats.
        dispatchMessageToUi(conversation, it.messageData)
      }
    }

    internal fun handleConversationRefreshed(
        conversation: Conversation,
        consumer: MNConsumer<Boolean>,
        conversationData: ConversationData
    ) {
      // An empty result reports false and leaves data and listeners untouched; a non-empty one is
      // copied in before registerReceiver reads its channel name.
      if (conversationData.isNotEmpty()) {
        conversation.data.copyFrom(conversationData)
        conversation.registerReceiver()
        Conversations.registerConversation(conversation, true)
        MNCallback.safeInvoke(consumer, true)
      } else {
        MNCallback.safeInvoke(consumer, false)
      }
    }

    private fun dispatchMessageToUi(
        conversation: Conversation,
        data: ChatMessageData,
        includeCheckForOlderMessages: Boolean = false
    ) {
      // Each message is posted to the UI thread; includeCheckForOlderMessages is off by default
      // and only handleNewMessage turns it on.
      AppUtil.runOnUiThread {
        insertMessageSorted(conversation, data, includeCheckForOlderMessages)
      }
    }
  }

  /**
   * True once the go-to window has loaded; resolveGoToMessageId then returns null and fetches page
   * normally.
   */
  private var hasFetchedGoToMessage: Boolean = false

  /**
   * One listener per event kind; each setter replaces the previous one, and the companion handlers
   * call whichever listener is set.
   */
  private var onDataUpdatedHandler: MNAction? = null
  private var onMessageEventHandler: MNConsumer<ChatMessagePayload>? = null
  private var onReconnectedHandler: MNAction? = null
  private var onRemovedMessageEventHandler: MNConsumer<Long>? = null
  private var onTypingEventHandler: MNConsumer<TypingEventData>? = null

  /**
   * Kept so unregisterReceiver can remove the same instances that were registered.
   */
  private var realtimeNewMessageEvent: RealtimeEvent? = null
  private var realtimeRemovedMessageEvent: RealtimeEvent? = null
  private var realtimeTypingEvent: RealtimeEvent? = null

  /**
   * Passed to every message fetch; it is set only through onReconnectAction, and
   * handleMessagesReloaded and onRefreshComplete reset it.
   */
  var wasDisconnected = false
    private set

  var isConversationActive = false
    get() = field
    set(value) {
      field = value
    }

  /**
   * Used only by fetchMessageData; each Conversation creates its own instance.
   */
  private val chatMessageService: ChatMessagesService = ChatMessagesServiceImpl()

  /**
   * Non-empty only for entries that wrap a single message, or once fetchMessageData or
   * updateMessageData fills it; it drives isThread, messageId and the thread case of id.
   */
  var messageData = ChatMessageData()
    private set

  /**
   * Computed once at construction from the users present then: for a private chat with at most two
   * members it is the first listed user who is not the current user, otherwise null. Replacing
   * data later, as tryFetchingIfNew does, does not recompute it.
   */
  val recipientId: Long? =
      if (isSingleUser) data.users.firstOrNull { it.id != User.current().id }?.id else null

  data class GoToMessageData(val messageId: Long, val replyToId: Long = -1) {
    companion object {
      val EMPTY = GoToMessageData(-1, -1)
    }

    /**
     * Example: GoToMessageData(5) keeps replyToId -1 but is not empty, since messageId 5 is above
     * -1; only both ids at -1 or below count as empty.
     */
    val isEmpty: Boolean
      get() = messageId <= -1 && replyToId <= -1

    val isNotEmpty: Boolean
      get() = !isEmpty
  }

  // Setting a non-empty value pauses realtime inserts until that message has been fetched
  var goToMessageData: GoToMessageData = GoToMessageData.EMPTY
    set(value) {
      field = value
      // Assigning EMPTY leaves both flags as they were; realtime inserts come back only when a
      // fetch finds nothing after the loaded messages.
      if (goToMessageData.isNotEmpty) {
        hasFetchedGoToMessage = false
        hasRealtimeUpdateEnabled = false
      }
    }

  /**
   * draft, clearDraft and addFileToMessage all read or write the repository through this key.
   */
  val draftRepositoryKey: String = DraftRepository.generateKey()

  val areThreadsEnabled = true

  /**
   * A Compose snapshot list, so UI reading it recomposes on change. Each entry is a message
   * wrapper built by create(messageData), ordered oldest first by insertMessageSorted.
   */
  val messageList = mutableStateListOf<Conversation>()

  /**
   * Checked by handleNewMessage. fetchNext and loadGoToMessageWindow set it from totalCountAfter,
   * so it is false while newer messages exist on the server that are not loaded.
   */
  private var hasRealtimeUpdateEnabled = true

  val avatarUrls: List<String> get() = data.avatarUrls

  override fun getCount(): Int = messageList.size

  val draft: DraftChat
    get() {
      // Falls back to a new DraftChat when the key holds nothing or a different type; this getter
      // does not save that fallback.
      return DraftRepository.get(draftRepositoryKey) as? DraftChat ?: DraftChat()
    }

  val firstAvatarUrl get() = data.avatarUrls.firstOrElse("")

  /**
   * True when the current user's blacklist holds any id from data.otherUserIds.
   */
  val hasBlockedMembers get() = data.otherUserIds.any { User.current().hasBlacklistedMember(it) }

  val hasLastMessage: Boolean get() = data.lastMessage.isNotEmpty()

  val id: Long
    get() {
      // Example: a wrapper whose messageData has conversationThreadId 42 reports id 42, whatever
      // data.id is. With conversationThreadId -1 or empty messageData, data.id is used, and if
      // that is null, messageData.conversationThreadId.
      var id: Long? = data.id
      if (!messageData.isNullOrEmpty() && messageData.conversationThreadId > -1L) id = null
      return id ?: messageData.conversationThreadId
    }

  val lastMessage: ChatMessageData get() = data.lastMessage

  val lastMessageAt: String get() = data.lastMessageAt

  val lastMessageUserAvatarUrl get(): String =
    if (lastMessage.isNotEmpty()) lastMessage.user.avatarUrl else ""

  val latestMessageToastText: MNString
    get() {
      // Uses the sender's full name, where previewText uses the first name. File, link, image and
      // video get fixed strings; any other type shows the message HTML stripped to text.
      val userName = if (lastMessage.isCurrentUser) MNString.fromStringRes(R.string.you)
      else MNString.fromString(lastMessage.user.fullName)

      val messageType = when (lastMessage.type) {
        "file" -> MNString.fromStringRes(R.string.bell)
        "link" -> MNString.fromStringRes(R.string.link)
        "image" -> MNString.fromStringRes(R.string.an_image)
        "video" -> MNString.fromStringRes(R.string.a_video)
        else -> MNString.fromString(HtmlUtil.stripHtml(lastMessage.htmlText))
      }

      return MNString.fromStringRes(R.string.generic_sentence_structure, userName, messageType)
    }

  // Only set when this object represents a message within a thread
  val messageId: Long?
    get() {
      // Outside threads this is null. A wrapper yields its own message id; a thread conversation
      // without messageData falls back to its last message's replyToId when that is above -1.
      if (!this.isThread) return null
      val replyId =
          if (this.messageData.isNotEmpty()) this.messageData.id else null
      return replyId ?: data.lastMessage.replyToId.takeIf { it > -1 }
    }

  val messagesCount: Int get() = messageList.size

  val messagesLastIndex: Int get() = messageList.lastIndex

  var pairedMembers: List<PersonThinData>
    get() = data.users
    set(value) {
      data.users = value
    }

  /**
   * Takes the last listed user who is not the current user, where recipientId takes the first;
   * when exactly one other user is listed, both pick that user.
   */
  val pairedMember: PersonThinData? get() = data.users.lastOrNull { it.id != User.current().id }

  val memberCount: Int get() = data.memberCount

  val previewText: MNString
    get() {
      // Example: in a group chat, a text from a member gives replies_stylized with their first
      // name. In a one-to-one chat the same text shows bare, and only the current user's own text
      // gets the R.string.you name through replies_stylized. Any non-text type uses
      // file_uploaded_stylized in both cases.
      if (!hasLastMessage) return MNString.fromStringRes(R.string.messages_empty_state)

      val messageType = when (lastMessage.type) {
        "file" -> MNString.fromStringRes(R.string.bell)
        "link" -> MNString.fromStringRes(R.string.link)
        "image" -> MNString.fromStringRes(R.string.an_image)
        "video" -> MNString.fromStringRes(R.string.a_video)
        else -> MNString.fromString(HtmlUtil.stripHtml(lastMessage.htmlText))
      }

      val userName = if (lastMessage.isCurrentUser) MNString.fromStringRes(R.string.you)
      else MNString.fromString(lastMessage.user.firstName)

      return if (isMultiUser) {
        if (lastMessage.type == "text") {
          MNString.fromStringRes(R.string.replies_stylized, userName, messageType)
        } else {
          MNString.fromStringRes(R.string.file_uploaded_stylized, userName, messageType)
        }
      } else if (lastMessage.type == "text") {
        if (lastMessage.isCurrentUser) MNString.fromStringRes(R.string.replies_stylized, userName,
                                                              messageType)
        else messageType
      } else {
        MNString.fromStringRes(R.string.file_uploaded_stylized, userName, messageType)
      }
    }

  val realtimeChannel: String get() = data.channelName

  val rootConversation: ConversationData? get() = data.rootConversation

  val rootConversationId: Long
    get() = data.rootConversation?.id ?: data.lastMessage.rootConversationId

  val rootConversationType: ConversationType? get() = rootConversation?.type

  val subtitle: ConversationSubtitleData get() = data.subtitle

  val title: String
    get() {
      // A one-to-one chat shows the partner's full name, falling back to data.title when no other
      // user is listed.
      return if (isSingleUser) pairedMember?.fullName ?: data.title else data.title
    }

  val type: ConversationType? get() = data.type

  val unreadCount: Int get() = data.unreadMessageCount

  val updatedAtAgeInSeconds: Long get() = data.getLastMessageAgeInSeconds()

  /**
   * nextPageLoadStrategy.hasMore is forced false after the reset, so forward paging stays off
   * until markHasNext, fetchNext or a go-to window sets it again.
   */
  override fun clear() {
    messageList.clear()
    previousPageLoadStrategy.clear()
    nextPageLoadStrategy.clear()
    nextPageLoadStrategy.hasMore = false
  }

  fun clearDraft() {
    DraftRepository.set(draftRepositoryKey, DraftChat())
  }

  fun handleReconnection(
      subscriptionHandler: SubscriptionHandler,
      firstVisibleMessageId: Long?,
      onSuccess: MNAction,
      onError: MNConsumer<CommandError>
  ) {
    // Asks for the messages missing since firstVisibleMessageId. On success handleMessagesReloaded
    // replaces the list with the result instead of merging it.
    NetworkPresenter.getMissingMessages(
        subscriptionHandler,
        this.id,
        firstVisibleMessageId,
        this.messageId,
        AppConfig.chatPageSize,
        this.areThreadsEnabled,
        { handleMessagesReloaded(this, onSuccess, it) },
        onError
    )
  }

  val isAllMemberChat get() = type.isEqualAny(
      ConversationType.FLEX_SPACE, ConversationType.LIVE_SPACE
  )

  /**
   * Refers to loaded message entries, unlike isNew, which checks whether data is empty.
   */
  val isEmpty: Boolean get() {
    return messageList.isEmpty()
  }

  val isSolmeBexAllMemberChat: Boolean get() {
    return type == ConversationType.FLEX_SPACE
  }

  /**
   * Example: PRIVATE with memberCount 3 is a group chat, while memberCount 2 makes isSingleUser
   * true; both require the PRIVATE type.
   */
  val isGroupChat get() = type == ConversationType.PRIVATE && data.memberCount > 2

  val isLiveSpaceChat: Boolean
    get() {
      return type == ConversationType.LIVE_SPACE
    }

  val isMultiUser get() = isGroupChat || isAllMemberChat

  val isMuted: Boolean
    get() {
      // False whenever the muting feature flag is off, regardless of data.isMuted.
      return AppSession.currentNetwork.isFeatureFlagEnabled(FeatureFlag.CONVERSATION_MUTING) &&
          data.isMuted
    }

  val isNew: Boolean
    get() {
      return data.isEmpty()
    }

  val isNewThread get() = isThread && isEmpty

  /**
   * An id of -1 leaves nothing to page with, so both fetches return NoOp and switch their paging
   * off.
   */
  val isPartialConversation get(): Boolean = id == -1L

  fun isPrivateChat(): Boolean {
    return type == ConversationType.PRIVATE
  }

  val isPrivateChatDisabled: Boolean
    get() {
      if (type == ConversationType.PRIVATE) {
        return !User.current().isPrivateChatEnabled(*(pairedMembers.toTypedArray()))
      }
      return false
    }

  val isPrivateChatDisabledInRoot: Boolean
    get() {
      if (isThread && rootConversationType == ConversationType.PRIVATE) {
        return !User.current()
            .isPrivateChatEnabled(*(rootConversation?.users?.toTypedArray() ?: emptyArray()))
      }
      return false
    }

  val isRootConversationSingleUser: Boolean
    get() {
      rootConversation?.let {
        return it.type == ConversationType.PRIVATE && it.memberCount <= 2
      }
      return false
    }

  val isSingleUser get() = type == ConversationType.PRIVATE && data.memberCount <= 2

  val isThread: Boolean
    get() {
      // True both for message wrappers with non-empty messageData and for conversations of type
      // CONVERSATION_THREAD.
      return this.messageData.isNotNullNorEmpty() || data.type == ConversationType.CONVERSATION_THREAD
    }

  val isUnread: Boolean
    get() {
      return data.unreadMessageCount > 0
    }

  override fun iterator() = messageList.iterator()

  override fun getItem(index: Int): Conversation = messageList[index]

  override fun getItemPosition(item: Conversation): Int = messageList.indexOf(item)

  fun markHasNext() {
    nextPageLoadStrategy.hasMore = true
  }

  fun markRead(handler: SubscriptionHandler,
               onComplete: MNAction = MNAction { }) {
    // Skipped for new conversations, in which case onComplete does not run. On failure onComplete
    // still runs but the local unread count stays as it was.
    if (!isNew) {
      Timber.d("Marking Conversation as Read...")

      NetworkPresenter.markMessagesRead(
          handler,
          id,
          { handleUnreadCountUpdate(this, onComplete, it!!) },
          { MNCallback.safeInvoke(onComplete) }
      )
    }
  }

  fun mute(handler: SubscriptionHandler) {
    // Checks the raw data.isMuted, unlike toggleMute, which flips the flag-gated isMuted.
    if (data.isMuted.not()) {
      this.toggleMute(handler)
    }
  }

  override fun onRefreshComplete() {
    wasDisconnected = false
  }

  suspend fun refresh(): PageLoadResult {
    // After clear() the list is empty, so fetchPrevious sends no beforeId.
    this.clear()
    return fetchPrevious()
  }

  /**
   * Registers listeners for new, removed, reply and typing events; the new, removed and typing
   * listeners are kept in fields for unregisterReceiver. The channel defaults to data.channelName
   * read at call time, so data must already hold the server copy.
   */
  fun registerReceiver(realtimeChannel: String = this.realtimeChannel) {
    Timber.d("Registering New Message Receiver...")
    // The first lambda handles each payload through consumeMessagePayload; the second runs on
    // reconnection.
    realtimeNewMessageEvent = ChatMessageEvent(
        { payload ->
          consumeMessagePayload(this, payload)
        },
        { onReconnectAction(this) }
    )

    realtimeNewMessageEvent?.let {
      RealtimeSession.registerPrivateEventListener(realtimeChannel, it)
    }

    Timber.d("Registering Message Removed Receiver...")
    realtimeRemovedMessageEvent = ChatRemovedEvent(
        ChatMessageEventConsumer(this, ChatMessageEventConsumer.ConsumerType.MESSAGE_REMOVED)
    )

    realtimeRemovedMessageEvent?.let {
      RealtimeSession.registerPrivateEventListener(realtimeChannel, it)
    }

    Timber.d("Registering Message Reply Receiver...")
    RealtimeSession.registerPrivateEventListener(realtimeChannel, ChatMessageReplyEvent(
        ChatMessageEventConsumer(this, ChatMessageEventConsumer.ConsumerType.REPLY_RECEIVED)
    ))

    Timber.d("Registering Typing Indicator Receiver...")
    realtimeTypingEvent = ChatTypingEvent(
        ChatMessageEventConsumer(this, ChatMessageEventConsumer.ConsumerType.TYPING_EVENT_RECEIVED)
    )

    realtimeTypingEvent?.let {
      RealtimeSession.registerPrivateEventListener(realtimeChannel, it)
    }
  }

  fun sendMessage(
      handler: SubscriptionHandler,
      draft: DraftChat,
      onSuccess: MNAction,
      onError: MNConsumer<CommandError>
  ) {
    // A single draft can yield several message bodies. An empty draft reports success without
    // sending anything.
    val messages = ChatMessageBody.create(draft)

    if (messages.isEmpty()) {
      Timber.w("Chat draft did not contain content but send was requested!")
      MNCallback.safeInvoke(onSuccess)
    } else {
      Timber.d("Processing ${messages.size} Chat Messages...")

      val sendExecutor = ChainedExecutor()
      messages.forEach { message ->
        if (this.data.users.isNotEmpty()) {
          val userIdsToMessage = this.data.users
              .filter { it.id != User.current().id }
              .map { it.id }
          message.userIds = userIdsToMessage
        }

        // Inside a thread, each body is sent as a reply to messageId.
        if (this.isThread) {
          message.replyToId = this.messageId
        }

        // Each body becomes one named task; the executor runs them and reports through onSuccess
        // or onError.
        sendExecutor.addTask(
            ChainedExecutor.ChainedTask("Send Message", true,
                ConversationBiConsumer(this, handler, message, ConversationBiConsumer.ConsumerType.SEND_MESSAGE))
        )
      }

      sendExecutor.execute(onSuccess, onError)
    }
  }

  fun setDataUpdatedEventListener(handler: MNAction) {
    onDataUpdatedHandler = handler
  }

  fun setMessageEventListener(handler: MNConsumer<ChatMessagePayload>) {
    onMessageEventHandler = handler
  }

  fun setOnReconnectedListener(handler: MNAction) {
    onReconnectedHandler = handler
  }

  fun setRemovedMessageEventListener(handler: MNConsumer<Long>) {
    onRemovedMessageEventHandler = handler
  }

  fun setTypingEventListener(handler: MNConsumer<TypingEventData>) {
    onTypingEventHandler = handler
  }

  fun signalTyping(typing: Boolean) {
    Timber.d("Signalling Typing Indicator")
    // Does nothing when no channel with this name is found.
    Realtime.getChannel(realtimeChannel)?.triggerEvent(ChatTypingTrigger(typing))
  }

  // The user is typing in this conversation's composer.
  fun sendTypingEvent() = signalTyping(true)

  /**
   * The conversation this thread belongs to, from the loaded ones or fetched; null when it can't
   * be had.
   */
  suspend fun fetchParentConversation(handler: SubscriptionHandler): Conversation? {
    // Turns the callback-based lookup into a suspend call: whichever callback fires completes the
    // deferred, and await suspends until then.
    val parent = CompletableDeferred<Conversation?>()
    Conversations.getOrFetch(handler, rootConversationId,
        onSuccess = { parent.complete(it) },
        onError = { parent.complete(null) })
    return parent.await()
  }

  /**
   * Puts a picked file or GIF on the message being written.
   */
  fun addFileToMessage(file: FileInfo) {
    draft.setPendingAsset(file)
  }

  /**
   * Opens this message's thread, ready for a reply.
   */
  fun sendReply() {
    NavigateToChat(this, inputFocused = true).sendNavigationCommand()
  }

  fun archive(
      handler: SubscriptionHandler,
      onComplete: MNAction = MNAction { }
  ) {
    // Skipped for new conversations. The success path goes through ContextualAction wrapping
    // onComplete, while failure runs onComplete directly.
    if (!isNew) {
      Timber.d("Archiving Conversation...")
      NetworkPresenter.archiveConversation(
          handler,
          this.id,
          ContextualAction(this, onComplete, 24),
          { MNCallback.safeInvoke(onComplete) }
      )
    }
  }

  suspend fun fetchMessageData() {
    // Runs only when messageId is non-null and looks the message up within the root conversation.
    // Success stores a copy; failure is logged and messageData is kept.
    messageId?.let {
      val rootConversationId = rootConversationId
      val result = chatMessageService.fetchMessage(rootConversationId, it, areThreadsEnabled)
      when (result) {
        is SimpleResult.Failure -> Timber.e("Could not fetch message data: ${result.error.message}")
        is SimpleResult.Success -> messageData = result.data.copy()
      }
    }
  }

  suspend fun fetchConversationStarter(
      onSuccess: MNConsumer<String>,
      onError: MNConsumer<CommandError>
  ) {
    // For chats that are not one-to-one, recipientId is null and is passed as it is.
    return when (val result = getConversationStarterUseCase.invoke(this.recipientId)) {
      is SimpleResult.Failure -> onError.accept(result.error)
      is SimpleResult.Success -> onSuccess.accept(result.data)
    }
  }

  /**
   * Delegates to fetchPrevious; hasMore is also set directly by the factories, clear and both
   * fetches.
   */
  override val previousPageLoadStrategy = PageLoadStrategy { fetchPrevious() }

  suspend fun fetchPrevious(): PageLoadResult {
    if (isPartialConversation) {
      Timber.d("No space ID to fetch messages from...")
      previousPageLoadStrategy.hasMore = false
      return PageLoadResult.NoOp
    }

    // The id of the oldest loaded entry, which for a message wrapper is its message id; null on an
    // empty list.
    val beforeId = if (messageList.isEmpty()) null else messageList.first().messageId

    Timber.d("Fetching Messages Backwards from Last Message: $beforeId...")

    val result = getMessagesUseCase.invoke(
        this.id,
        resolveGoToMessageId(),
        wasDisconnected,
        AppConfig.chatPageSize,
        null,
        beforeId,
        null,
        this.areThreadsEnabled,
    )

    return when (result) {
      is SimpleResult.Failure -> {
        Timber.e("Could not fetch more messages: ${result.error.message}")
        PageLoadResult.Error(result.error)
      }

      is SimpleResult.Success -> {
        Timber.d("Fetched ${result.data.size()} Messages...")

        // While a go-to target is set and not yet loaded, the response is treated as the window
        // around it and replaces the list instead of being merged. Direction 0 makes the result's
        // hasMore follow totalCountBefore.
        if (goToMessageData.isNotEmpty && !hasFetchedGoToMessage) {
          loadGoToMessageWindow(result.data, 0)
        } else {
          val response = result.data

          // Example: totalCountBefore 0 means the oldest message is loaded, so backward paging
          // stops.
          previousPageLoadStrategy.hasMore = (response.totalCountBefore > 0)
          response.items.forEach { dispatchMessageToUi(this, it) }

          onDataUpdatedHandler?.run()

          PageLoadResult.Success(
              response.size(),
              hasMore = response.totalCountBefore > 0
          )
        }
      }
    }
  }

  override val nextPageLoadStrategy = PageLoadStrategy { fetchNext() }

  suspend fun fetchNext(): PageLoadResult {
    if (isPartialConversation) {
      Timber.d("No space ID to fetch messages from...")
      nextPageLoadStrategy.hasMore = false
      return PageLoadResult.NoOp
    }

    // The id of the newest loaded entry; null on an empty list.
    val afterId = if (messageList.isEmpty()) null else messageList.last().messageId

    Timber.d("Fetching Messages Forward from Last Message: $afterId...")

    val result = getMessagesUseCase.invoke(
        this.id,
        resolveGoToMessageId(),
        wasDisconnected,
        AppConfig.chatPageSize,
        afterId,
        null,
        null,
        this.areThreadsEnabled
    )

    return when (result) {
      is SimpleResult.Failure -> {
        Timber.e("Could not fetch more messages: ${result.error.message}")
        PageLoadResult.Error(result.error)
      }

      is SimpleResult.Success -> {
        Timber.d("Fetched ${result.data.size()} Messages...")

        if (goToMessageData.isNotEmpty && !hasFetchedGoToMessage) {
          loadGoToMessageWindow(result.data, 1)
        } else {
          val response = result.data

          nextPageLoadStrategy.hasMore = (response.totalCountAfter > 0)
          if (response.size() > 0) {
            response.items.forEach { dispatchMessageToUi(this, it) }
            // The newest wrapper's message is copied into that wrapper's own data as lastMessage
            // and updatedAt.
            val lastConversation = this.messageList.last()
            lastConversation.data.apply {
              lastMessage = lastConversation.messageData
              updatedAt = lastConversation.messageData.createdAt
            }
          }

          // Realtime inserts resume only when nothing is left after the loaded messages. If newer
          // unloaded messages remained, an appended realtime message would become the last entry,
          // and the next afterId would skip the gap.
          hasRealtimeUpdateEnabled = (response.totalCountAfter <= 0)
          onDataUpdatedHandler?.run()

          PageLoadResult.Success(
              response.size(),
              hasMore = (response.totalCountAfter > 0)
          )
        }
      }
    }
  }

  fun toggleMute(
      handler: SubscriptionHandler,
      onComplete: MNAction = MNAction { }
  ) {
    // Allowed for saved conversations and for threads that already have loaded messages. Example:
    // isMuted false requests mute true; with the feature flag off isMuted is always false, so the
    // request is always mute true.
    if (isNew.not() || (isThread && isEmpty.not())) {
      val mute = isMuted.not()
      Timber.d("Muting Conversation: $id")
      NetworkPresenter.updateMuteForConversation(
          handler,
          id,
          mute,
          { updateMuteState(this, mute, onComplete) },
          { MNCallback.safeInvoke(onComplete) }
      )
    }
  }

  /**
   * Resolves in order: a saved conversation reports true at once; a cached group or pair
   * conversation is copied in; otherwise the server is asked by member ids. false comes only from
   * a failed request or an empty server result.
   */
  fun tryFetchingIfNew(handler: SubscriptionHandler, onComplete: MNConsumer<Boolean>) {
    if (isNew.not()) {
      MNCallback.safeInvoke(onComplete, true)
    } else {
      val resultConversation = if (isGroupChat) {
        Conversations.findCachedGroupConversation(this.data.users)
      } else {
        Conversations.findCachedPairConversation(this.pairedMember)
      }

      if (resultConversation != null) {
        // data is replaced by a copy before registerReceiver, so the listeners use the cached
        // conversation's channel name.
        this.data = resultConversation.data.copy()
        registerReceiver()
        MNCallback.safeInvoke(onComplete, true)
      } else {
        NetworkPresenter.getMemberConversation(
            handler,
            this.data.users.map { it.id },
            Conversations.getConversationsFilters(),
            { handleConversationRefreshed(this, onComplete, it) },
            {
              MNCallback.safeInvoke(onComplete, false)
            }
        )
      }
    }
  }

  /**
   * Uses the current data.channelName. Each field is nulled after removal, so a second call
   * removes nothing.
   */
  fun unregisterReceiver() {
    Timber.d("Unregistering New Message Receiver...")
    realtimeNewMessageEvent?.let {
      RealtimeSession.unregisterPrivateEventListener(realtimeChannel, it)
    }
    realtimeNewMessageEvent = null

    Timber.d("Unregistering Remove Message Receiver...")
    realtimeRemovedMessageEvent?.let {
      RealtimeSession.unregisterPrivateEventListener(realtimeChannel, it)
    }
    realtimeRemovedMessageEvent = null

    Timber.d("Unregistering Typing Indicator Receiver...")
    realtimeTypingEvent?.let {
      RealtimeSession.unregisterPrivateEventListener(realtimeChannel, it)
    }
    realtimeTypingEvent = null
  }

  fun updateFromRealtime(payload: ChatUnreadCountData) {
    // Changes only the conversation's own count; the network-wide count is handled in
    // handleUnreadCountUpdate.
    data.unreadMessageCount = payload.unreadConversationMessageCount
  }

  fun updateMessageData(messageData: ChatMessageData) {
    this.messageData = messageData
  }

  fun updatePrivateChatUserFlag(userId: Long, privateChatEnabled: Boolean) {
    if (type == ConversationType.PRIVATE) {
      // Changes the listed member in place; isPrivateChatDisabled reads the new value on its next
      // access.
      pairedMembers.find { it.id == userId }?.enabledFeatures?.privateChat = privateChatEnabled
    }
  }

  fun updateRepliesFromRealtime(payload: ChatMessageReplyData) {
    // messageData is replaced by a copy carrying the new reply count, last reply time and
    // participants.
    this.messageData = messageData.copy(
        replyCount = payload.replyCount,
        lastReplyAt = payload.lastReplyAt,
        participants = payload.participants
    )
  }

  fun updateRootConversation(rootConversation: Conversation) {
    // data is replaced by a copy with the root attached, which rootConversationId,
    // rootConversationType and isPrivateChatDisabledInRoot then read.
    data = data.copy(rootConversation = rootConversation.data)
  }

  // fetchDirection: 0 when fetching backwards, otherwise forwards
  private fun loadGoToMessageWindow(
      response: ListData<ChatMessageData>,
      fetchDirection: Int
  ): PageLoadResult.Success {
    // Both paging flags are set from the counts whatever the direction. A non-empty response
    // replaces the list; an empty one keeps it, but the target is still marked fetched, so the
    // next fetch pages normally.
    previousPageLoadStrategy.hasMore = (response.totalCountBefore > 0)
    nextPageLoadStrategy.hasMore = (response.totalCountAfter > 0)
    if (response.size() > 0) {
      messageList.clear()
      response.items.forEach { dispatchMessageToUi(this, it) }
    }

    hasFetchedGoToMessage = true
    hasRealtimeUpdateEnabled = (response.totalCountAfter <= 0)
    onDataUpdatedHandler?.run()

    // Example: totalCountBefore 12, totalCountAfter 0 and fetchDirection 1 give hasMore false,
    // backward paging on and realtime inserts enabled.
    return PageLoadResult.Success(
        response.size(),
        hasMore = when (fetchDirection) {
          0 -> (response.totalCountBefore > 0)
          else -> (response.totalCountAfter > 0)
        }
    )
  }

  private fun resolveGoToMessageId(): Long? {
    // Example: outside a thread, replyToId 7 and messageId 3 give 7, while inside a thread the
    // same data gives 3. EMPTY gives -1, which becomes null, as does any call after the window has
    // loaded.
    if (hasFetchedGoToMessage) return null
    val goToMessageId = when {
      // Outside a thread, prefer the reply-to message when one is set
      !this.isThread && goToMessageData.replyToId > -1 -> goToMessageData.replyToId
      // Otherwise use the message itself
      else -> goToMessageData.messageId
    }
    return goToMessageId.takeIf { it != -1L }
  }
}
