/*
 * Lays out a title slot above a drilldown selection list. Each row is drawn by a renderer delegate
 * bound to the shared selection model and the pick callback.
 */
package com.syrino.android.features.customfields.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import app.compose.delegates.DrilldownItemRendererLambda
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionComponent
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel

/**
 * The title, then the segments of a custom field to pick from; [onSegmentSelected] runs after
 * each pick.
 */
@Composable
fun CustomFieldsDrilldownScreen(
    titleSlot: @Composable () -> Unit,
    drilldownSelectionModel: DrilldownSelectionModel<Segment>,
    onSegmentSelected: () -> Unit,
) {
    Column {
        titleSlot()
        // For each row, the lambda builds a renderer from the model and onSegmentSelected, then
        // invokes it with the current composer, so every row works on the same selection state.
        DrilldownSelectionComponent(drilldownSelectionModel) { data ->
            val renderer: (DrilldownRendererData<*>, Composer, Int) -> Unit =
                DrilldownItemRendererLambda(drilldownSelectionModel, onSegmentSelected, 0)
            renderer(data, currentComposer, 0)
        }
    }
}
