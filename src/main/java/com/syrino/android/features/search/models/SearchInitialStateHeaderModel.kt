/*
 * Holds the text, space string and style for the search initial-state header; text and space start
 * empty and style starts as DefaultSearchInitialStateHeaderStyle until reassigned.
 */
package com.syrino.android.features.search.models

import com.syrino.android.extensions.empty
import com.syrino.android.features.search.styles.DefaultSearchInitialStateHeaderStyle
import com.syrino.android.features.search.styles.SearchInitialStateHeaderComponentStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchInitialStateHeaderModel : BaseComponentModel<SearchInitialStateHeaderModel>() {

    var text = String.empty()
    var space = String.empty()

    var style: SearchInitialStateHeaderComponentStyle = DefaultSearchInitialStateHeaderStyle()
}
