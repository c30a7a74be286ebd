/*
 * Serves a small in-memory string list as a searchable, pageable model for previews. Items, search
 * term and page are Compose state, so changes recompose their readers. The list offers only
 * forward paging, and clear resets the page and items and clears the next-page strategy.
 */
package com.syrino.android.ui.components.drilldownselection

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.contracts.SearcheableIndexablePageableModel
import drilldown.pageLoader

object PreviewPageableModel : SearcheableIndexablePageableModel<String> {
    var items = mutableStateListOf(" - Item 1", " - Item 2", " - Item 3")

    override var searchTerm: String by mutableStateOf("")
    var page: Int by mutableIntStateOf(0)

    override fun clear() {
        page = 0
        items.clear()
        nextPageLoadStrategy.clear()
    }

    override val previousPageLoadStrategy: PageLoadStrategy? = null
    /**
     * Further pages are requested through pageLoader.
     */
    override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy(::pageLoader)

    override fun getCount(): Int = items.size

    /**
     * Each string is its own id, so duplicate strings share one id.
     */
    override fun getItemId(item: String): String = item

    override fun getItem(index: Int): String = items[index]

    /**
     * Returns the first match, or -1 when the item is absent.
     */
    override fun getItemPosition(item: String): Int = items.indexOf(item)

    override fun iterator(): Iterator<String> = items.iterator()
}
