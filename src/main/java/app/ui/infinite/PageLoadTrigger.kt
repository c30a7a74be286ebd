/*
 * Requests more pages when invoked for a lazy item. Each call launches a new coroutine in the
 * given scope that runs strategy.fetchMore(), and a null scope makes the call do nothing.
 */
package app.ui.infinite

import androidx.compose.foundation.lazy.LazyItemScope
import com.syrino.android.data.contracts.PageLoadStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PageLoadTrigger(
    private val scope: CoroutineScope?,
    private val strategy: PageLoadStrategy,
    private val kind: Int
) : (LazyItemScope) -> Unit {
    override fun invoke(itemScope: LazyItemScope) {
        when (kind) {
            0 -> {
                scope?.launch {
                    strategy.fetchMore()
                }
            }
            else -> {
                scope?.launch {
                    strategy.fetchMore()
                }
            }
        }
    }
}
