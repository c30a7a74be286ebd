package com.syrino.android.features.search.models

import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Holds the segment found by a search and the name of the custom field it answers; the segment
 * component builds its compose model from them.
 */
class SearchResultSegmentModelAdapter : BaseComponentModel<SearchResultSegmentModelAdapter>() {
    /**
     * This stays null until the search screen's binder sets it from a result.
     */
    var segment: Segment? = null
    var customFieldName: String = ""
}
