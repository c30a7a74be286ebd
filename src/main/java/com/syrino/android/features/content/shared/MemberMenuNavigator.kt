package com.syrino.android.features.content.shared

import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import com.syrino.android.ui.utils.DialogUtil

/**
 * Shows the options menu of a member shown in a member row, in the row's space. The row is drawn
 * again after a choice, since following the member changes it.
 */
object MemberMenuNavigator {

    @JvmStatic
    fun showMemberMenu(component: MemberListComponent, member: MemberData) {
        // The menu acts within the row's space, and its callback redraws the row in full, layout
        // and content.
        DialogUtil.showMemberMoreOptions(
            Person.create(member),
            component.model.spaceIdContext
        ) { component.renderAndPopulate() }
    }
}
