package com.syrino.android.features.customfields.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.compose.delegates.DrilldownItemRendererLambda
import com.syrino.android.app.models.spaces.api.Segment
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
        DrilldownSelectionComponent(drilldownSelectionModel) { data ->
            DrilldownItemRendererLambda(drilldownSelectionModel, onSegmentSelected, 0).invoke(data, currentComposer, 0)
        }
    }
}
