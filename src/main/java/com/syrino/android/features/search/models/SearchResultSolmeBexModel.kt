package com.syrino.android.features.search.models

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.data.json.TypeData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Starts as SolmeBex.EMPTY rather than null until a result is assigned.
 */
class SearchResultSolmeBexModel : BaseComponentModel<SearchResultSolmeBexModel>() {
    var solmeBex: SolmeBex = SolmeBex.EMPTY
    var tagTypeData: TypeData = TypeData()
}
