/*
 * Simulates a delayed page load, appending five search-term labelled items to shared preview
 * state.
 */
package drilldown

import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.ui.components.drilldownselection.PreviewPageableModel
import kotlinx.coroutines.delay

internal suspend fun pageLoader(): PageLoadResult {
  delay(1500)
  repeat(5) {
    // Each label uses the list size before that add.
    PreviewPageableModel.items.add("${PreviewPageableModel.searchTerm} - Item ${PreviewPageableModel.items.size}")
  }
  PreviewPageableModel.page++
  return PageLoadResult.Success(5, PreviewPageableModel.page == 4)
}
