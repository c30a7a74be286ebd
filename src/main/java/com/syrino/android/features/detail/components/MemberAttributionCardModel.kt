package com.syrino.android.features.detail.components

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The member a post is credited to: their avatar and name, a segment of text under the name, and
 * whether the current user follows them.
 */
class MemberAttributionCardModel : BaseComponentModel<MemberAttributionCardModel>() {

    /**
     * Starts as a blank member so the card can populate before updateFromMember is called.
     */
    private var memberObject: MemberData = MemberData()

    var segment: MNString = MNString.EMPTY
        private set

    var isFollowing: Boolean = false
        private set

    fun getMemberObject(): MemberData = memberObject

    /**
     * The segment starts as the member's title in [space].
     */
    fun updateFromMember(member: MemberData, space: OwnableSpace): MemberAttributionCardModel = apply {
        memberObject = member
        // setSegment can later replace this title with any text.
        segment = member.getAttributionTitle(space)
        // Read once here; it changes afterwards only through setFollowing.
        isFollowing = User.current().hasFollowedMember(member)
    }

    fun setSegment(segment: String): MemberAttributionCardModel = apply {
        this.segment = MNString.fromString(segment)
    }

    fun setFollowing(following: Boolean): MemberAttributionCardModel = apply {
        isFollowing = following
    }
}
