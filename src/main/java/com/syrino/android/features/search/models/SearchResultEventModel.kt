/*
 * Pairs an Event with a TypeData tag for one search result; the Event starts by wrapping a default
 * EventData.
 */
package com.syrino.android.features.search.models

import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.TypeData
import com.syrino.android.data.models.Event
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchResultEventModel : BaseComponentModel<SearchResultEventModel>() {
    var event: Event = Event(EventData())
    var tagTypeData: TypeData = TypeData()
}
