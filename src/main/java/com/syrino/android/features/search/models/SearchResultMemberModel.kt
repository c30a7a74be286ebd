/*
 * Holds a member search result's MemberData and its space context, which defaults to
 * Network.current() as evaluated at construction.
 */
package com.syrino.android.features.search.models

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchResultMemberModel : BaseComponentModel<SearchResultMemberModel>() {
    var memberData: MemberData = MemberData()
    var spaceContext: OwnableSpace = Network.current()
}
