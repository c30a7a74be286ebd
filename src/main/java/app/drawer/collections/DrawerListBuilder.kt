/*
 * Holds a list whose element type depends on kind and turns it into one of several callbacks.
 * Three kinds fill a LazyListScope with drawer sections, one reacts to a failed batch, and the
 * rest test map entries against the list. Kinds 0 and 1 add a leading item before their rows, and
 * kind 2 adds link rows padded 8 dp on each side. Kind 3 handles a possibly null Throwable, and
 * any other kind returns whether the entry's key is in items.
 */
package app.drawer.collections

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import batch.BatchRequest
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.features.drawer.components.collections.`ComposableSingletons$SolmeBexCollectionItemKt`
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState
import com.syrino.android.features.drawer.components.collections.solmeBexCollectionItems
import com.syrino.android.features.drawer.components.globalfeature.`ComposableSingletons$GlobalFeatureItemKt`
import com.syrino.android.features.drawer.components.globalfeature.globalFeatureItems
import com.syrino.android.features.drawer.components.links.linkItems
import timber.log.Timber

// The element type of items depends on kind; List<Nothing> fits any expected element type.
@Suppress("UNCHECKED_CAST")
class DrawerListBuilder(val items: List<Any?>, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val solmeBexCollectionItems: LazyListScope = p1 as LazyListScope
            // The leading item is added with null key and content type, before the section rows,
            // so it sits first in this section.
            solmeBexCollectionItems.item(null, null,
                `ComposableSingletons$SolmeBexCollectionItemKt`.lambda_1)
            solmeBexCollectionItems.solmeBexCollectionItems(items as List<SolmeBexCollectionState>)
        }

        1 -> {
            val globalFeatureItems: LazyListScope = p1 as LazyListScope
            globalFeatureItems.item(null, null,
                `ComposableSingletons$GlobalFeatureItemKt`.lambda_1)
            globalFeatureItems.globalFeatureItems(items as List<Nothing>)
        }

        2 -> {
            val linkItemsScope: LazyListScope = p1 as LazyListScope
            linkItemsScope.linkItems(
                items as List<Nothing>,
                Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp)
            )
        }

        3 -> {
            // A null throwable means nothing is done and Unit is returned.
            val throwable = p1 as Throwable?

            if (throwable != null) {
                Timber.e(
                    throwable,
                    "Batch failed to complete: ${items.joinToString()}, due to $throwable"
                )
                (items as List<BatchRequest>).forEach {
                    // Every request in the failed batch receives false; after that the shared
                    // Realtime.lastBatchTimestamp is set back to 0.
                    it.callback(false)
                }
                Timber.d("Resetting timestamp()")
                Realtime.lastBatchTimestamp = 0L
            }
            Unit
        }

        else -> {
            (items).contains((p1 as Map.Entry<*, *>).key)
        }
    }

}
