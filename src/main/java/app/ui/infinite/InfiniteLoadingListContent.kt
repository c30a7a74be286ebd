/*
 * Adapts loosely typed content builders to the shared infinite-loading list setup. When invoked on
 * a LazyListScope, it casts the model, the four content functions and the page trigger to their
 * concrete receiver types. It then passes them, with the coroutine scope and the model's
 * reverseLayout flag, to addInfiniteLoadingContent.
 */
package app.ui.infinite

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.addInfiniteLoadingContent
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST")
class InfiniteLoadingListContent(
    private val model: InfiniteLoadingModel<*, *>,
    private val firstContent: Function1<*, *>,
    private val secondContent: Function1<*, *>,
    private val thirdContent: Function2<*, *, *>,
    private val fourthContent: Function2<*, *, *>,
    private val pageLoaderTrigger: Function1<*, *>,
    private val scope: CoroutineScope,
    private val kind: Int
) :
    (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        val reverseLayout = model.reverseLayout
        // These casts check only the erased Function1 or Function2 type, so a function whose
        // parameter types do not match fails only when addInfiniteLoadingContent calls it.
        listScope.addInfiniteLoadingContent(
            model as InfiniteLoadingModel<Any?, Any?>,
            firstContent as LazyListScope.() -> Unit,
            secondContent as LazyListScope.(Any?) -> Unit,
            thirdContent as LazyListScope.((LazyItemScope) -> Unit) -> Unit,
            fourthContent as LazyListScope.((LazyItemScope) -> Unit) -> Unit,
            pageLoaderTrigger as LazyListScope.() -> Unit,
            scope,
            reverseLayout
        )
    }
}
