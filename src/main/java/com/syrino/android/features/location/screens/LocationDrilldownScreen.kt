/*
 * Renders a drilldown selection list of locations, turning each regular item whose value is a
 * LocationData into a location row whose tap is reported through onLocationSelected.
 */
package com.syrino.android.features.location.screens

import androidx.compose.runtime.Composable
import com.syrino.android.data.json.LocationData
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionComponent
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel

@Composable
fun LocationDrilldownScreen(
    drilldownModel: DrilldownSelectionModel<LocationData>,
    onLocationSelected: () -> Unit,
) {
    DrilldownSelectionComponent(drilldownModel) { data ->
        when(data) {
            is DrilldownRendererData.RegularItem<*> -> {
                // This check smart-casts data.value so it can be passed as a LocationData; a
                // regular item holding any other type draws nothing.
                if (data.value is LocationData) {
                    LocationItemRenderer(
                        viewModel = drilldownModel,
                        location = data.value,
                        fragment = null,
                        useClickToSelect = true,
                        onLocationTap = onLocationSelected,
                    )
                }
            }
            else ->  Unit  // Other item types are not rendered.
        }
    }
}
