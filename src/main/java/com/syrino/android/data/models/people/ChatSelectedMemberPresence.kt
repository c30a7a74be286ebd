/*
 * Holds chat members as avatars. isFull becomes true once the count reaches
 * AppConfig.maxGroupConversationMembers; for example, with a limit of 10, it is true at 10
 * members.
 */
package com.syrino.android.data.models.people

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.data.models.shared.Avatar

class ChatSelectedMemberPresence : SelectedMemberPresence<Avatar> {

    constructor(injectedMemberList: List<Avatar>) : super(
        injectedMemberList = injectedMemberList
    )

    override val isFull: Boolean
        get() = getCount() >= AppConfig.maxGroupConversationMembers
}
