/*
 * Holds the segment that the composite shows as a badge and passes on to its people explorer
 * component.
 */
package com.syrino.android.features.peopleexplorer.components

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

@StabilityInferred(parameters = 0)
class PeopleExplorerCompositeModel : BaseComponentModel<PeopleExplorerCompositeModel>() {

    var segmentData = GeneratedSegmentData()
}
