/*
 * Adds one lazy-list item at an edge of the loaded items. Kind 0 adds a load-previous button keyed
 * from the first item with the "previous_" prefix, and any other kind adds a load-next button
 * keyed from the last item with "next_". The trigger is cast to a Unit-taking function and wrapped
 * as the item's composable content.
 */
package app.ui.infinite

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import util.StringFormatter

@Suppress("UNCHECKED_CAST")
class InfiniteLoadingEdgeItemBuilder(
    private val pageState: InfiniteLoadingPageState,
    private val kind: Int
) : (LazyListScope, Function1<*, *>) -> Unit {

    override fun invoke(scope: LazyListScope, pageLoaderTrigger: Function1<*, *>) {
        when (kind) {
            0 -> {
                // With no items loaded, firstOrNull yields null, and that null still goes into the
                // key.
                val firstItem = pageState.items().firstOrNull()
                scope.item(
                    key = StringFormatter.withPrefix(firstItem, "previous_"),
                    contentType = null,
                    content = LoadPreviousButtonLambda(pageLoaderTrigger as (Unit) -> Unit) as @Composable LazyItemScope.() -> Unit
                )
            }

            else -> {
                val lastItem = pageState.items().lastOrNull()
                scope.item(
                    key = StringFormatter.withPrefix(lastItem, "next_"),
                    contentType = null,
                    content = LoadNextButtonLambda(pageLoaderTrigger as (Unit) -> Unit) as @Composable LazyItemScope.() -> Unit
                )
            }
        }
    }
}
