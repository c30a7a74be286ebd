package com.syrino.android.features.chat.fragments

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.AvatarBarModel

/**
 * A member picked for a new conversation, shown in the picker's avatar bar; tapping it deselects
 * the member, and marking it dirty redraws the bar it sits in.
 */
class ChatSelectedMemberAvatar(
    val memberData: PersonThinData?,
    private val barModel: AvatarBarModel,
) : Avatar() {

    init {
        // With no member data, the avatar keeps Avatar's default person.
        memberData?.let { this.person = it }
        this.updateTrackingMode = UpdateTrackingMode.ALL_STATUS
        this.showCloseIcon = true
    }

    fun markDirty() {
        // This redraws the whole bar, not just this avatar.
        barModel.markDirty()
    }
}
