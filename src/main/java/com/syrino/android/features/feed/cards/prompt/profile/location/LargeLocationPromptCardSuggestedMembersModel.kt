/*
 * Keeps one in-memory list of nearby members behind IndexablePageableModel. Paging goes forward
 * only, through a strategy backed by NearbyMembersCoroutine.
 */
package com.syrino.android.features.feed.cards.prompt.profile.location

import app.profile.location.NearbyMembersCoroutine

import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.models.shared.Avatar

/**
 * Members near the current user, shown on the completed large location prompt. One page only.
 */
class LargeLocationPromptCardSuggestedMembersModel : IndexablePageableModel<Avatar> {

    val items: MutableList<Avatar> = ArrayList()

    override val nextPageLoadStrategy: PageLoadStrategy? = PageLoadStrategy {
        NearbyMembersCoroutine(this) as PageLoadResult
    }

    /**
     * Null, so no earlier page can be requested.
     */
    override val previousPageLoadStrategy: PageLoadStrategy? = null

    /**
     * Lookups never throw: an out-of-range index gives null, and a member not in the list gives
     * -1.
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
