/*
 * Holds a poll search result as PostData under the name pollData, with its TypeData tag, both
 * default-constructed.
 */
package com.syrino.android.features.search.models

import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.TypeData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchResultPollModel : BaseComponentModel<SearchResultPollModel>() {
    var pollData: PostData = PostData()
    var tagTypeData: TypeData = TypeData()
}
