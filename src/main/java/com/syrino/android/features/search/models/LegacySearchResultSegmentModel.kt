/*
 * Holds one SegmentData for the deprecated segment component; it starts as a default-constructed
 * SegmentData, so it is never null.
 */
package com.syrino.android.features.search.models

import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

@Deprecated("This component is deprecated. Please use the SearchResultSegmentComponentModel instead.")
class LegacySearchResultSegmentModel : BaseComponentModel<LegacySearchResultSegmentModel>() {
    var segmentData = SegmentData()
}
