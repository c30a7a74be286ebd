package com.syrino.android.features.live.models.people

import com.syrino.android.data.models.people.SelectedMemberPresence
import com.syrino.android.features.live.models.LiveAttendeeAvatar

/**
 * The attendees picked to be invited on stage. It starts empty and is full once it holds as many
 * attendees as the live space has invites left.
 */
class LiveSelectedAttendeePresence(
    private val remainingInvitesCount: Int
) : SelectedMemberPresence<LiveAttendeeAvatar>(emptyList()) {

    override val isFull: Boolean
        get() = getCount() >= remainingInvitesCount
}
