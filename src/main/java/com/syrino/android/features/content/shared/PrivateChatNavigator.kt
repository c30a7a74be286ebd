package com.syrino.android.features.content.shared

import com.syrino.android.data.json.MemberData
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment

/**
 * Opens the private chat between the current user and a member shown in a member row.
 */
object PrivateChatNavigator {

    @JvmStatic
    fun openPrivateChat(member: MemberData) {
        // The chat screen gets the whole member, not just its id.
        PairConversationDetailFragment.launchForMember(member)
    }
}
