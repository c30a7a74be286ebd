/*
 * Holds the location drilldown's state in a ViewModel. It pairs a search whose hint is the "pick
 * location" string with a fresh suggestions pager.
 */
package com.syrino.android.features.location.viewmodels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.LocationData
import com.syrino.android.features.location.models.LocationSuggestionsPageableModel
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.components.search.SearchModel

/**
 * State of the location drilldown: a search over the network's location suggestions, one pick at
 * a time.
 */
class LocationDrilldownFragmentModel(
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The search hint here also serves as the drilldown's title through the `title` extension.
     */
    val drilldownModel: DrilldownSelectionModel<LocationData> = DrilldownSelectionModel(
        searchModel = SearchModel(searchHint = MNString.fromStringRes(R.string.pick_location)),
        pageableModel = LocationSuggestionsPageableModel(),
    )
}
