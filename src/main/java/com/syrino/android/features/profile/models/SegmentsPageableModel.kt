package com.syrino.android.features.profile.models

import androidx.compose.runtime.mutableIntStateOf

import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.models.generic.ListIndexablePageableModel

import profile.pages.loadNextPage

/**
 * Pages through the segments of one custom field of a user.
 *
 * @property userId The user whose answers the segments belong to.
 * @property customFieldId The custom field whose segments are loaded.
 */
class SegmentsPageableModel(
    val userId: Long,
    val customFieldId: Long,
) : ListIndexablePageableModel<Segment>() {

    private val pageState = mutableIntStateOf(1)

    /**
     * The next page to load; the page loader advances it after each loaded page, and clear()
     * resets it to 1.
     */
    var page: Int
        get() = pageState.intValue
        set(value) { pageState.intValue = value }

    override fun clear() {
        super.clear()
        // This model resets only the page; unlike the search model, it leaves the load strategy
        // alone.
        pageState.intValue = 1
    }

    /**
     * Puts the given segments in place of the loaded ones.
     */
    fun replaceAll(segments: List<Segment>) {
        items.clear()
        items.addAll(segments)
    }

    override val nextPageLoadStrategy = PageLoadStrategy { loadNextPage() }

    /**
     * Null because paging only moves forward.
     */
    override val previousPageLoadStrategy: PageLoadStrategy? = null
}
