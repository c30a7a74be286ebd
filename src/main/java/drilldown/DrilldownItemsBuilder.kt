package drilldown

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import com.syrino.android.ui.components.drilldownselection.CustomItemRenderer
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.components.drilldownselection.RegularItemRenderer

/**
 * Fills the list with one entry per loaded item or, when [customItemMode] is set, with a single
 * entry for the typed search text if custom items are allowed and no loaded item has that key.
 */
internal class DrilldownItemsBuilder(
  private val model: DrilldownSelectionModel<*>,
  private val keySelector: (Any?) -> Any?,
  private val itemContent: @Composable (Any?) -> Unit,
  private val customItemMode: Boolean,
) : (LazyListScope) -> Unit {

  /**
   * The two modes are exclusive: regular mode lists every loaded item, custom mode adds at most
   * one entry and never the loaded ones.
   */
  override fun invoke(lazyListScope: LazyListScope): Unit = with(lazyListScope) {
    if (!customItemMode) {
      model.pageableModel.forEach { loadedItem ->
        item(
          content = RegularItemRenderer(
            model = model as DrilldownSelectionModel<Any>,
            item = loadedItem as Any,
            content = itemContent,
            labelSelector = keySelector as (Any) -> String
          ),
        )
      }
    } else {

      val text = model.searchModel.textFieldState.text.toString()

      // Without custom items allowed, custom mode leaves the list empty.
      if (!model.allowCustomItems.value) return@with

      if (text.isBlank()) return@with

      // Compares the selector's key against the raw text, so a loaded item whose key equals the
      // typed string suppresses the custom entry.
      val exists = model.pageableModel.any {
        keySelector(it) == text
      }

      if (exists) return@with

      item(content = CustomItemRenderer(model, text, itemContent))
    }
  }
}
