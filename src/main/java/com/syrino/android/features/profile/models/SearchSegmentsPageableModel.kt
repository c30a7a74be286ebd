package com.syrino.android.features.profile.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.contracts.SearcheableIndexablePageableModel
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.extensions.empty

import profile.pages.loadNextPage

/**
 * Pages through the segments of one custom field that match the search term.
 *
 * @property customFieldId The custom field whose segments are searched.
 */
class SearchSegmentsPageableModel(
    val customFieldId: Long,
) : ListIndexablePageableModel<Segment>(), SearcheableIndexablePageableModel<Segment> {

    /**
     * Kept as Compose state so that anything reading page recomposes when it changes.
     */
    private val pageState = mutableIntStateOf(1)

    /**
     * The next page to load; the page loader advances it after each loaded page, and clear()
     * resets it to 1.
     */
    var page: Int
        get() = pageState.intValue
        set(value) { pageState.intValue = value }

    /**
     * Compose state, so a new term triggers recomposition of its readers.
     */
    override var searchTerm by mutableStateOf(String.empty())

    /**
     * Segments are told apart by their id.
     */
    override fun getItemId(item: Segment) = item.id.toString()

    override fun clear() {
        // The items are cleared first, then the page goes back to 1, so the next load asks for
        // page 1 of an empty list.
        super.clear()
        pageState.intValue = 1
        // The load strategy is cleared too, so the next fetch starts again from the first page.
        nextPageLoadStrategy.clear()
    }

    /**
     * Built once per model; each load goes through loadNextPage on this model.
     */
    override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy { loadNextPage() }

    /**
     * Null because paging only moves forward.
     */
    override val previousPageLoadStrategy: PageLoadStrategy? = null
}
