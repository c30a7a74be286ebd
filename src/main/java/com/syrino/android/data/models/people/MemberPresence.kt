package com.syrino.android.data.models.people

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.Presence
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.selects.select

/**
 * The members shown in a presence bar, as avatars: the members present in a space or the network,
 * or the members of a conversation. The presence endpoint answers in one page, so one fetch loads
 * everything.
 */
class MemberPresence private constructor(
    private val trackingMode: Avatar.UpdateTrackingMode,
    private val source: suspend (MemberPresence, SubscriptionHandler?) -> PageLoadResult
) : SpacePresence<Avatar>() {

    /**
     * Run after the avatars change, or when a listed member comes online or goes offline.
     */
    var dataChangedHandler: (() -> Unit)? = null

    private val loadingAvatars = MutableStateFlow(false)

    /**
     * True while a page of avatars is loading.
     */
    val onLoadMoreAvatars: StateFlow<Boolean> get() = loadingAvatars

    // The handler of the latest fetchNext; fetches started elsewhere use the main activity.
    private var handler: SubscriptionHandler? = null

    // Held here because Presence keeps its callbacks only weakly.
    private val presenceCallback = MNConsumer<PresenceData> { data ->
        if (memberList.any { it.id == data.id }) {
            notifyDataChanged()
        }
    }

    /**
     * The loading flag is raised for the whole fetch and lowered on success and on error alike.
     * Only a success runs the data changed handler; an error or NoOp leaves the avatars as they
     * were.
     */
    override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy {
        loadingAvatars.value = true
        // Falls back to the main activity when fetchNext has not run yet, for example when
        // dataDidChange triggers the first load.
        val result = source(this, handler ?: MBApplication.getMainActivity())
        loadingAvatars.value = false
        if (result is PageLoadResult.Success) {
            notifyDataChanged()
        }
        result
    }

    /**
     * For Java callers: wraps the action as the Kotlin handler and replaces any handler set
     * before.
     */
    fun setDataChangedHandler(handler: MNAction) {
        dataChangedHandler = { handler.run() }
    }

    /**
     * Members come online or go offline through this callback, but only listed members run the
     * handler.
     */
    fun registerPresenceMonitoring() {
        Presence.registerCallback(presenceCallback)
    }

    suspend fun fetchNext(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        // Stored before fetching so the strategy passes this handler to the request. It stays in
        // place for later fetches as well.
        this.handler = handler
        when (val result = nextPageLoadStrategy.fetchMore()) {
            is PageLoadResult.Success -> MNCallback.safeInvoke(onSuccess, result.count)
            is PageLoadResult.Error -> MNCallback.safeInvoke(onError, result.error)
            // NoOp runs neither callback.
            PageLoadResult.NoOp -> Unit
        }
    }

    /**
     * Loads the avatars again from the start.
     */
    suspend fun dataDidChange() {
        // Clears first, so the reload does not append to the avatars already held.
        clear()
        nextPageLoadStrategy.fetchMore()
    }

    private fun notifyDataChanged() {
        // With no handler set, nothing is posted; otherwise the handler always runs on the UI
        // thread.
        dataChangedHandler?.let { AppUtil.runOnUiThread(it) }
    }

    companion object {

        /**
         * The members present in the space, narrowed to the secondary space when one is given.
         */
        @JvmStatic
        @JvmOverloads
        fun createForSpace(primarySpaceId: Long, secondarySpaceId: Long = -1L): MemberPresence =
            MemberPresence(Avatar.UpdateTrackingMode.PRESENCE_ONLY) { presence, handler ->
                presence.loadPresenceMembers(handler, primarySpaceId, secondarySpaceId)
            }

        /**
         * Network.current() is read on every load, not when the object is created.
         */
        @JvmStatic
        fun createForNetwork(): MemberPresence =
            MemberPresence(Avatar.UpdateTrackingMode.PRESENCE_ONLY) { presence, handler ->
                presence.loadPresenceMembers(handler, Network.current().id, -1L)
            }

        /**
         * The conversation's members, already known from the conversation, tracked for presence
         * and blocking alike.
         */
        @JvmStatic
        fun createForConversation(conversation: Conversation): MemberPresence =
            MemberPresence(Avatar.UpdateTrackingMode.ALL_STATUS) { presence, _ ->
                val members = conversation.pairedMembers
                // Appends with no request, so the handler is ignored and the result is always a
                // success. A reload must go through dataDidChange to avoid listing the members
                // twice.
                presence.memberList.addAll(members.map { Avatar.createForPerson(it, presence.trackingMode) })
                PageLoadResult.Success(members.size, false)
            }

        /**
         * Adds a loaded page of members as avatars, then hands the page to whoever waits for it.
         */
        @JvmStatic
        fun onModelUpdated(
            presence: MemberPresence,
            deferred: CompletableDeferred<ListData<MemberData>>,
            data: ListData<MemberData>
        ) {
            // Avatars are added before the deferred completes, so the list already holds them when
            // loadPresenceMembers resumes.
            presence.memberList.addAll(data.items.map { Avatar.createForPerson(it, presence.trackingMode) })
            deferred.complete(data)
        }
    }

    /**
     * tagId is -1 when no secondary space narrows the list.
     */
    private suspend fun loadPresenceMembers(
        handler: SubscriptionHandler?,
        spaceId: Long,
        tagId: Long
    ): PageLoadResult {
        // One deferred for each callback; select resumes with whichever completes first.
        val loaded = CompletableDeferred<ListData<MemberData>>()
        val failed = CompletableDeferred<CommandError>()

        NetworkPresenter.getSpacePresenceMembers(
            handler,
            spaceId,
            tagId,
            { data -> onModelUpdated(this, loaded, data) },
            { error -> failed.complete(error) }
        )

        // The presence endpoint has no pages, so one answer holds every member present.
        return select {
            // The count is the size of the one answer. For example, 12 members present gives
            // Success(12, false).
            loaded.onAwait { PageLoadResult.Success(it.size(), false) }
            failed.onAwait { PageLoadResult.Error(it) }
        }
    }
}
