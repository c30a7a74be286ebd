/*
 * Wraps a page load strategy so invoking the action fetches more.
 */
package app.ui.infinite

import com.syrino.android.data.contracts.PageLoadStrategy

class FetchMoreAction(
    private val strategy: PageLoadStrategy
) {
    suspend operator fun invoke() {
        strategy.fetchMore()
    }
}
