/*
 * Builds renderer data for a free-text row identified by a string key and passes it to the
 * supplied content composable. The row counts as selected when any entry in the model's selection
 * has the same key.
 */
package com.syrino.android.ui.components.drilldownselection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.extensions.resolveString

class CustomItemRenderer(
    private val model : DrilldownSelectionModel<*>,
    private val key : String,
    private val content : @Composable (Any) -> Unit,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        val isSelected = model.selectedItems.any { it.key == key }
        // A selected row shows the bare key. An unselected one shows the drilldown_selection_other
        // string formatted with the key.
        val label =
            if(isSelected) key else resolveString(R.string.drilldown_selection_other, key)

        val rendererData =
            DrilldownRendererData.CustomItem<Any>(label, key, isSelected)
        content(rendererData)
    }
}
