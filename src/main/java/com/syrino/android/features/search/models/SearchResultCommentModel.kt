/*
 * Pairs a comment search result's CommentData with its TypeData tag; both start
 * default-constructed, so neither is ever null.
 */
package com.syrino.android.features.search.models

import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.TypeData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchResultCommentModel : BaseComponentModel<SearchResultCommentModel>() {
    var commentData: CommentData = CommentData()
    var tagTypeData: TypeData = TypeData()
}
