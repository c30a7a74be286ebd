package com.syrino.android.ui.components.drilldownselection

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.syrino.android.data.contracts.SearcheableIndexablePageableModel
import com.syrino.android.ui.components.search.SearchModel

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
}
