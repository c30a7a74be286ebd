/*
 * Emits one lazy-list item per entry in the page state's items. The list is read once per call, so
 * the item count and every index lookup refer to the same list object; for example, three items
 * give indexes 0 to 2.
 */
package app.ui.infinite

import androidx.compose.foundation.lazy.LazyListScope

class InfiniteLoadingItemsBuilder(
    private val pageState: InfiniteLoadingPageState,
    private val kind: Int
) :
    (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        when (kind) {
            0 -> {
                val lazyItems = pageState.items()
                scope.items(lazyItems.size) { item ->
                    lazyItems[item]
                }
            }

            else -> {
                val lazyItems = pageState.items()
                scope.items(lazyItems.size) { item ->
                    lazyItems[item]
                }
            }
        }
    }
}
