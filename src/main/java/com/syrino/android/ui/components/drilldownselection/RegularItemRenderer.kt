/*
 * Builds renderer data for one pageable item and hands it to the content composable. The row's
 * label comes from labelSelector and its selected flag from a key lookup in the model's selection.
 */
package com.syrino.android.ui.components.drilldownselection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class RegularItemRenderer(
    private val model : DrilldownSelectionModel<Any>,
    private val item : Any,
    private val content : @Composable (Any) -> Unit,
    private val labelSelector : (Any) -> String
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val id = model.pageableModel.getItemId(item)
        val label = labelSelector(item)
        // Selection is matched by key, so the id from getItemId must equal the key stored for that
        // item in selectedItems.
        val isSelected = model.selectedItems.any { it.key == id }
        val rendererData = DrilldownRendererData.RegularItem(item, label, id, isSelected)
        content(rendererData)
    }
}
