package com.syrino.android.ui.components.drilldownselection

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.syrino.android.data.contracts.SearcheableIndexablePageableModel
import com.syrino.android.ui.components.search.SearchModel
import drilldown.collectSearch
import kotlinx.coroutines.coroutineScope

/**
 * Selection limits and flags are held in Compose state so that changing them recomposes readers
 * without rebuilding the model.
 */
@Stable
data class DrilldownSelectionModel<T>(
    val searchModel: SearchModel,
    var maxSelectionCount: MutableState<Int> = mutableIntStateOf(1),
    var allowCustomItems: MutableState<Boolean> = mutableStateOf(false),
    var selectedItems: SnapshotStateList<DrilldownRendererData<T>> = mutableStateListOf(),
    var showingSelectedItems: MutableState<Boolean> = mutableStateOf(false),
    val pageableModel: SearcheableIndexablePageableModel<T>
) {
    /**
     * Any negative maximum counts as unlimited, so both -1 and 5 allow multi-select, while 0 and 1
     * do not.
     */
    val canMultiSelect: Boolean
        get() = maxSelectionCount.value > 1 || maxSelectionCount.value < 0

    /**
     * Applies a tap on [item]. With multi-select the item joins the selection while the limit
     * allows, or leaves it; with single select [onSingleSelect] decides what replaces the
     * selection.
     */
    fun handleItemSelected(
        item: DrilldownRendererData<T>,
        selected: Boolean,
        onSingleSelect: (DrilldownRendererData<T>, Boolean) -> Unit
    ) {
        if (!canMultiSelect) {
            onSingleSelect(item, selected)
            return
        }

        if (!selected) {
            selectedItems.removeAll { it.key == item.key }
            return
        }

        val hasRoom = maxSelectionCount.value < 0 || selectedItems.size < maxSelectionCount.value
        if (hasRoom && selectedItems.none { it.key == item.key }) {
            selectedItems.add(item.asSelected())
        }
    }

    /**
     * Makes [item] the whole selection, or empties the selection when [selected] is false.
     */
    fun replaceExistingItem(item: DrilldownRendererData<T>, selected: Boolean) {
        selectedItems.clear()
        if (selected) selectedItems.add(item.asSelected())
    }

    /**
     * Reloads the list for each new search text until the calling coroutine is cancelled.
     */
    suspend fun collectSearchQueries() = coroutineScope {
        collectSearch(this@DrilldownSelectionModel)
    }

    /**
     * The row data of a loaded [value]; its key is the item id, which also serves as its label.
     */
    @Suppress("UNCHECKED_CAST")
    fun rendererDataFor(value: T): DrilldownRendererData<T> {
        val key = pageableModel.getItemId(value)
        return DrilldownRendererData.RegularItem(
            value as Any,
            key,
            key,
            selectedItems.any { it.key == key }
        ) as DrilldownRendererData<T>
    }

    /**
     * A row for the typed search text when custom items are allowed and no loaded item has that
     * text; null otherwise.
     */
    fun customItemFor(itemTransformer: (T) -> String): DrilldownRendererData<T>? {
        val text = searchModel.textFieldState.text.toString()
        if (!allowCustomItems.value || text.isBlank()) return null
        if (pageableModel.any { itemTransformer(it) == text }) return null

        return DrilldownRendererData.CustomItem(text, text, selectedItems.any { it.key == text })
    }

    @Suppress("UNCHECKED_CAST")
    private fun DrilldownRendererData<T>.asSelected(): DrilldownRendererData<T> = when (this) {
        is DrilldownRendererData.RegularItem<*> -> copy(isSelected = true) as DrilldownRendererData<T>
        is DrilldownRendererData.CustomItem -> copy(isSelected = true)
    }
}
