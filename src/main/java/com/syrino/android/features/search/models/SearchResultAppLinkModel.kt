/*
 * Carries one AppLinkData for a search result, starting as a default-constructed instance, never
 * null.
 */
package com.syrino.android.features.search.models

import com.syrino.android.data.json.AppLinkData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchResultAppLinkModel : BaseComponentModel<SearchResultAppLinkModel>() {
    var appLinkData: AppLinkData = AppLinkData()
}
