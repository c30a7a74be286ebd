package com.syrino.android.features.chat.data

import androidx.compose.runtime.mutableStateListOf
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.contracts.PageableModel
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.chat.ChatUnreadCountData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Process-wide list of the member's conversations, paged forward through
 * NetworkPresenter.getConversations for the current search term. Each conversation is held once,
 * by id; the list is Compose state, so the conversation list recomposes when it changes.
 */
object Conversations : IndexablePageableModel<Conversation> {
  /**
   * Compose state list: adding, removing or replacing entries recomposes readers, but changes
   * inside a Conversation do not (see forceUpdate).
   */
  private val conversationList = mutableStateListOf<Conversation>()
  /**
   * Only a successful page moves this forward.
   */
  private var nextPage = PageableModel.FIRST_PAGE
  /**
   * Sent with every page request; clear resets it to "".
   */
  private var searchTerm = ""

  val conversations: List<Conversation> get() = conversationList

  override val nextPageLoadStrategy = PageLoadStrategy { fetchNext() }

  // Conversations only page forward, from the most recent one.
  override val previousPageLoadStrategy: PageLoadStrategy? = null

  /**
   * Each stored conversation gets its own use cases, built over fresh services.
   */
  private fun newConversation(data: ConversationData): Conversation =
      Conversation.create(
          data,
          GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
          GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl())
      )

  @JvmStatic
  fun setSearchTerm(term: String) {
    // clear also blanks searchTerm, so the new term must be set after it.
    clear()
    this.searchTerm = term
  }

  override fun clear() {
    Timber.d("Resetting Conversations List...")
    nextPage = PageableModel.FIRST_PAGE
    searchTerm = ""
    // The paging strategy's own state is reset too, so the next fetchMore starts over with the
    // first page.
    nextPageLoadStrategy.clear()
    conversationList.clear()
  }

  /**
   * Loads the next page and stores its conversations; a page that comes back empty ends paging.
   */
  suspend fun fetchNext(): PageLoadResult {
    Timber.d("Fetching Page $nextPage of Conversations...")
    // Bridges the callback API to this suspend function; await below waits until one of the
    // callbacks completes it.
    val deferred = CompletableDeferred<Any?>()
    NetworkPresenter.getConversations(
        null,
        nextPage,
        AppConfig.conversationPageSize,
        searchTerm,
        getConversationsFilters(),
        { result ->
          Timber.d("Fetched ${result.items.size} Conversations...")
          // Stored before completing, so code resumed by the deferred already sees them.
          storeConversations(*result.items.toTypedArray())
          // A page of 20 gives Success(20, true); an empty page gives Success(0, false), which
          // ends paging.
          deferred.complete(PageLoadResult.Success(result.items.size, result.items.isNotEmpty()))
        },
        { error -> completeWithError(deferred, error) }
    )

    // Both callbacks complete with a PageLoadResult, so the cast holds.
    val result = deferred.await() as PageLoadResult
    if (result is PageLoadResult.Success) {
      // After an error nextPage stays put, so the next call asks for the same page again.
      nextPage++
    }
    return result
  }

  fun completeWithError(completable: CompletableDeferred<Any?>, error: CommandError) {
    Timber.e("Could not fetch conversations: ${error.message}")
    // fetchNext returns this Error without moving nextPage.
    completable.complete(PageLoadResult.Error(error))
  }

  /**
   * Drops the loaded conversations and loads the first page again; onComplete gets the result.
   */
  @JvmOverloads
  fun refresh(onComplete: (PageLoadResult) -> Unit = { }) {
    // Launched on the application scope, so the refresh is not tied to the screen that asked for
    // it.
    MBApplication.getScope().launch {
      // Since clear also blanks searchTerm, a refresh always reloads the unfiltered first page.
      clear()
      onComplete(nextPageLoadStrategy.fetchMore())
    }
  }

  /**
   * Fetches one conversation again and stores the new data in place of the loaded one.
   */
  fun refresh(
      handler: SubscriptionHandler,
      id: Long,
      success: MNAction,
      failure: MNConsumer<CommandError>
  ) {
    NetworkPresenter.getConversation(
        handler,
        id,
        { data ->
          updateConversations(data)
          MNCallback.safeInvoke(success)
        },
        failure
    )
  }

  /**
   * Hands on the loaded conversation with this id, or fetches and registers it first.
   */
  fun getOrFetch(
      context: SubscriptionHandler,
      id: Long,
      goToMessageData: Conversation.GoToMessageData? = null,
      onSuccess: MNConsumer<Conversation>,
      onError: MNConsumer<CommandError>
  ) {
    val loaded = findConversationById(id)
    // Already loaded: no request; goToMessageData replaces the stored one only when one is given.
    if (loaded != null) {
      goToMessageData?.let { loaded.goToMessageData = it }
      MNCallback.safeInvoke(onSuccess, loaded)
      return
    }

    NetworkPresenter.getConversation(
        context,
        id,
        { data ->
          val conversation = newConversation(data)
          goToMessageData?.let { conversation.goToMessageData = it }
          // Registered before onSuccess, so findConversationById already finds it inside the
          // callback.
          registerConversation(conversation)
          MNCallback.safeInvoke(onSuccess, conversation)
        },
        onError
    )
  }

  /**
   * Adds the conversation, or puts it in place of the one loaded under the same id.
   */
  fun registerConversation(conversation: Conversation, forceUpdate: Boolean = false) {
    // Replacing in place keeps the conversation's position and leaves exactly one entry per id.
    val index = conversationList.indexOfFirst { it.id == conversation.id }
    if (index >= 0) {
      conversationList[index] = conversation
    } else {
      conversationList.add(conversation)
    }

    if (forceUpdate) {
      // Needed when the same Conversation object changed inside; replacing it with itself would
      // not recompose readers.
      forceUpdate()
    }
  }

  /**
   * A page of conversations keeps the server's order; one already loaded keeps its place.
   */
  fun storeConversations(vararg conversations: ConversationData) {
    // Conversations are stored in the order given; new ones go to the end.
    conversations.forEach { registerConversation(newConversation(it)) }
  }

  /**
   * Conversation data that changed through realtime moves that conversation to the top.
   */
  fun updateConversations(data: ConversationData) {
    // Removing first keeps one entry per id before the new data goes in at index 0.
    conversationList.removeAll { it.id == data.id }
    conversationList.add(0, newConversation(data))
  }

  fun updateFromRealtime(data: ChatUnreadCountData) {
    findConversationById(data.conversationId)?.let {
      it.updateFromRealtime(data)
      // Unread counts live inside the Conversation, so the list is set again to show them.
      forceUpdate()
    }
  }

  fun updateRepliesFromRealtime(data: ChatMessageReplyData) {
    // A conversation takes the reply summary only when its messageData is the parent message.
    conversationList
        .filter { it.messageData.id == data.parentChatId }
        .forEach { it.updateRepliesFromRealtime(data) }
  }

  /**
   * The conversations themselves are not Compose state, so the list is set again to make its
   * readers recompose after a conversation changed.
   */
  fun forceUpdate() {
    // Copied first, because clear empties the list the entries are added back from.
    val current = conversationList.toList()
    conversationList.clear()
    conversationList.addAll(current)
  }

  fun findConversationById(id: Long): Conversation? = conversationList.firstOrNull { it.id == id }

  fun getConversation(id: Long): Conversation? = findConversationById(id)

  /**
   * A group chat with exactly these members, when one is loaded.
   */
  fun findCachedGroupConversation(users: List<PersonThinData>): Conversation? {
    // Compared as sets, so order and repeats do not matter: users [A, B, A] match members {B, A}.
    val userIds = users.map { it.id }.toSet()
    return conversationList.firstOrNull {
      it.isGroupChat && it.pairedMembers.map { member -> member.id }.toSet() == userIds
    }
  }

  /**
   * The one-to-one private chat with this member, when one is loaded.
   */
  fun findCachedPairConversation(member: PersonThinData?): Conversation? {
    // A null member matches nothing, and the list is not searched.
    if (member == null) return null
    return conversationList.firstOrNull { it.isSingleUser && it.pairedMember?.id == member.id }
  }

  /**
   * The list asks for every type of conversation; it leaves out the ones it does not show itself.
   */
  fun getConversationsFilters(): Array<String> = emptyArray()

  fun removeConversationById(id: Long) {
    conversationList.removeAll { it.id == id }
  }

  /**
   * Drops every private chat that has this member.
   */
  fun removeConversationWithMember(memberId: Long) {
    // Group private chats that include this member are dropped as well.
    conversationList.removeAll { conversation ->
      conversation.isPrivateChat() && conversation.pairedMembers.any { it.id == memberId }
    }
  }

  /**
   * A space chat that is not loaded is muted or unmuted through its space id.
   */
  fun toggleMute(conversation: Conversation?, spaceId: Long, isMuted: Boolean, onMuteToggled: MNAction) {
    val handler = FragmentNavigator.subscriptionHandler
    if (conversation != null) {
      conversation.toggleMute(handler, onMuteToggled)
    } else {
      // Sends the flipped value: isMuted true asks to unmute. The error callback does nothing.
      NetworkPresenter.updateMuteForConversation(handler, spaceId, !isMuted, onMuteToggled) { }
    }
  }

  override fun iterator(): Iterator<Conversation> = conversationList.iterator()

  override fun getCount(): Int = conversationList.size

  override fun getItem(index: Int): Conversation = conversationList[index]

  /**
   * Found by equals, so -1 when no entry is equal to item.
   */
  override fun getItemPosition(item: Conversation): Int = conversationList.indexOf(item)
}
