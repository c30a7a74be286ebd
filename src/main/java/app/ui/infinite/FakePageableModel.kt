/*
 * Supplies an in-memory pageable list of strings that starts with five items and grows by five per
 * forward fetch, after a two-second delay. Items live in a snapshot state list, so composables
 * reading it recompose as pages arrive, and no backward paging strategy is offered.
 */
package app.ui.infinite

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList

import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy

import kotlinx.coroutines.delay

class FakePageableModel : IndexablePageableModel<String> {

     override fun getItem(position: Int): String {
        return itemsList[position]
    }

    override fun getItemPosition(item: String): Int {
        return itemsList.indexOf(item)
    }

    override fun getCount(): Int {
        return count
    }

    override fun iterator(): Iterator<String> {
        return itemsList.iterator()
    }

    override fun clear() {

    }

    override val nextPageLoadStrategy = PageLoadStrategy {
        loadMoreItems()
    }

    override val previousPageLoadStrategy: PageLoadStrategy? = null
    private val count = 20

    private val itemsList: SnapshotStateList<String> = listOf("Item 1", "Item 2", "Item 3", "Item 4", "Item 5").toMutableStateList()

    suspend fun loadMoreItems(): PageLoadResult {
        // Sizes go 5, 10, 15, 20, and at 20 this check returns Success(0, false) at once, with no
        // delay.
        if (itemsList.size > 15) {
            return PageLoadResult.Success(0, false)
        }
        delay(2000)

        for (i in 1..5) {
            itemsList.add("Item ${itemsList.lastIndex + 1}")
        }

        return PageLoadResult.Success(5, true)
    }

    fun getItemsList() = itemsList
}
