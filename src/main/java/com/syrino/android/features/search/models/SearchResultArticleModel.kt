/*
 * Pairs an article search result's PostData with its TypeData tag; both start default-constructed
 * and non-null.
 */
package com.syrino.android.features.search.models

import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.TypeData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchResultArticleModel : BaseComponentModel<SearchResultArticleModel>() {
    var postData: PostData = PostData()
    var tagTypeData: TypeData = TypeData()
}
