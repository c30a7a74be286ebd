/*
 * Runs one page load by calling fetchMore on the given strategy, ignoring the coroutine scope.
 */
package app.ui.infinite

import com.syrino.android.data.contracts.PageLoadStrategy
import kotlinx.coroutines.CoroutineScope

class FetchMoreSuspendLambda(val strategy: PageLoadStrategy) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        strategy.fetchMore()
    }
}
