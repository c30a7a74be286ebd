/*
 * Adds the default loading spinner at a list edge, tying it to a page key chosen by kind and
 * passing the page trigger through unchanged.
 */
package app.ui.infinite

import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.defaultSpinner

class InfiniteLoadingSpinnerBuilder(
    private val model: InfiniteLoadingModel<*, *>,
    private val kind: Int
) : (LazyListScope, Function1<*, *>) -> Unit {
    override fun invoke(
        scope: LazyListScope,
        pageLoaderTrigger: Function1<*, *>
    ) {
        // Kinds 0 and 2 use previousPageKey, while kind 1 and every other value use nextPageKey;
        // for example, kind 5 reaches the else branch.
        when (kind) {
            0 -> scope.defaultSpinner(model.pageableModel.previousPageKey, pageLoaderTrigger)
            1 -> scope.defaultSpinner(model.pageableModel.nextPageKey, pageLoaderTrigger)
            2 -> scope.defaultSpinner(model.pageableModel.previousPageKey, pageLoaderTrigger)
            else -> scope.defaultSpinner(model.pageableModel.nextPageKey, pageLoaderTrigger)
        }
    }
}
