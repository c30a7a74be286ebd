package com.syrino.android.features.content.shared

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.json.MemberData
import com.syrino.android.utils.sendNavigationCommand

/**
 * Opens the profile of a member shown in a member row.
 */
object MemberProfileNavigator {

    @JvmStatic
    fun showMemberProfile(member: MemberData) {
        // Only the member's id goes with the command.
        sendNavigationCommand(NavigateToProfile(member.id))
    }
}
