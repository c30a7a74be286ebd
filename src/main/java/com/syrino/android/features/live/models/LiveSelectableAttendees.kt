/*
 * Pages through a live space's members to build a selectable attendee list. The page counter,
 * search term and loaded models live in the SelectableMembers base. Each fetchNext asks
 * liveSpace.getMembers for the next page of PAGE_SIZE, turns the results into selectable models
 * and reports how many arrived. An empty page stops further requests.
 */
package com.syrino.android.features.live.models

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.people.SelectableMembers
import com.syrino.android.features.live.components.LiveSelectableAttendeeModel
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class LiveSelectableAttendees private constructor(private val liveSpace: LiveSpace) :
    SelectableMembers<LiveSelectableAttendeeModel>() {

    override fun fetchNext(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        // Once a page has come back empty, each call reports 0 without making a request.
        if (!hasNext) {
            Timber.d("Members List is fully loaded. Nothing more to paginate.").also {
                MNCallback.safeInvoke(onSuccess, 0)
            }
            return
        }

        Timber.d("Fetching Page $page of Members...")
        // page++ sends the current page and moves the counter on before the reply arrives, so a
        // second call while one is pending asks for the following page. The error branch steps it
        // back so the same page is asked for again.
        liveSpace.getMembers(
            handler,
            page++,
            PAGE_SIZE,
            searchTerm,
            MNConsumer { members ->
                addMembers(members)
                MNCallback.safeInvoke(onSuccess, members.size)
            },
            MNConsumer { error ->
                // Allow the failed page to be requested again
                page--
                MNCallback.safeInvoke(onError, error)
            }
        )
    }

    /**
     * Appends a fetched page. An empty page means there is nothing left to fetch.
     */
    private fun addMembers(members: List<LiveAttendeeData>) {
        // A short but non-empty page, such as 4 of 10, keeps hasNext true. One more request is
        // then made, and it ends on the empty page.
        hasNext = members.isNotEmpty()
        startMembers.addAll(members.map { LiveSelectableAttendeeModel.create(it) })
    }

    override fun toggleMemberSelection(id: Long, selected: Boolean) {
        // Only the first model with a matching attendeeId changes, and an id not yet loaded is
        // ignored.
        startMembers.find { it.attendeeId == id }?.isSelected = selected
    }

    companion object {
        const val PAGE_SIZE = 10

        @JvmStatic
        fun create(liveSpace: LiveSpace): LiveSelectableAttendees {
            return LiveSelectableAttendees(liveSpace)
        }
    }
}
