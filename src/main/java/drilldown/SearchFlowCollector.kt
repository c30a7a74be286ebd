/*
 * Turns search field edits into list reloads, cancelling the previous update job on each edit so
 * only the latest text applies the term.
 */
package drilldown

import androidx.compose.runtime.snapshotFlow
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.collectSearch(model: DrilldownSelectionModel<*>) {
  var job: Job? = null
  snapshotFlow { model.searchModel.textFieldState.text }
    .collectLatest { text ->
      job?.cancel(CancellationException())
      job = launch {
        // Blank text while selected items are shown and a term is set resets the list at once,
        // without debounce.
        if (text.isBlank() && model.pageableModel.searchTerm.isNotBlank() && model.showingSelectedItems.value) {
          model.pageableModel.run {
            searchTerm = ""
            clear()
          }
          return@launch
        }

        if (model.pageableModel.searchTerm != text.toString()) {
          // Debounce typing before reloading the list
          delay(500L)
          model.showingSelectedItems.value = false
          model.pageableModel.run {
            searchTerm = text.toString()
            clear()
          }
        }
      }
    }
}
