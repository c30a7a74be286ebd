/*
 * Keeps one in-memory list of similar members behind IndexablePageableModel. Its forward strategy
 * requests them from NetworkPresenter and waits for the reply, and there is no backward paging.
 */
package com.syrino.android.features.feed.cards.prompt.profile.segment

import app.chat.DeferredCompleter
import app.navigation.main.TaggedConsumer

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.shared.Avatar

import kotlinx.coroutines.CompletableDeferred

/**
 * Members who share the current user's profile field, shown on the completed large segment
 * prompt. One page only.
 */
class LargeSegmentPromptCardSuggestedMembersModel : IndexablePageableModel<Avatar> {

    val items: MutableList<Avatar> = ArrayList()

    /**
     * Loads the first page of 20 similar members; the callbacks complete the deferred.
     */
    @Suppress("UNCHECKED_CAST")
    override val nextPageLoadStrategy: PageLoadStrategy? = PageLoadStrategy {
        // The network call reports back through callbacks, so the deferred bridges it to this
        // suspending block. await suspends until onSuccess or onError completes the deferred, or
        // until the coroutine is cancelled.
        val deferred = CompletableDeferred<Any?>()
        // The page number is fixed at 1, so every run of this block requests the same first page.
        NetworkPresenter.getSimilarMembers(
            handler = FragmentNavigator.subscriptionHandler,
            page = 1,
            perPage = 20,
            onSuccess = TaggedConsumer<ListData<MemberData>>(this, deferred, 23),
            onError = DeferredCompleter<CommandError>(deferred, 19)
        )
        deferred.await() as PageLoadResult
    }

    override val previousPageLoadStrategy: PageLoadStrategy? = null

    /**
     * An out-of-range index gives null and a member not in the list gives -1, instead of throwing.
     */
    override fun getItem(index: Int): Avatar? = items.getOrNull(index)

    override fun getItemPosition(item: Avatar): Int = items.indexOf(item)

    override fun getCount(): Int = items.size

    override fun iterator(): Iterator<Avatar> = items.iterator()

    /**
     * Empties the list and also clears the next-page strategy's own state.
     */
    override fun clear() {
        items.clear()
        nextPageLoadStrategy?.clear()
    }
}
