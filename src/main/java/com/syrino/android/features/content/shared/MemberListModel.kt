/*
 * Holds the member shown in a list row, its expanded state, and the attribution data built from
 * that same member. setMember is the only way to change the member: it refreshes the attribution
 * model and uses the space to decide whether course progress may show.
 */
package com.syrino.android.features.content.shared

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class MemberListModel : BaseComponentModel<MemberListModel>() {
    val attributionModel: AttributionModel = AttributionModel()
    var isExpanded = false
    var onMemberNavigationListener: (() -> Unit)? = null
    /**
     * Read from the current network when the model is created, not when a member is set.
     */
    var spaceIdContext: Long = Network.current().id
    private var courseProgressEnabled = true
    var member: MemberData = MemberData()
        private set
    /**
     * A progress of -1 never shows; a progress of 40, for example, shows only when setMember
     * enabled progress for the space.
     */
    val shouldShowCourseProgress: Boolean
        get() = member.courseProgress != -1 && courseProgressEnabled

    /**
     * JvmOverloads also gives Java callers a two-argument form that uses an empty tag.
     */
    @JvmOverloads
    fun setMember(member: MemberData, spaceContext: OwnableSpace, tag: MNString = MNString.EMPTY) {
        this.member = member
        attributionModel.updateFromMember(member, spaceContext, tag)
        val space = spaceContext as? SolmeBex
        // Only a valid SolmeBex whose course feature allows it enables progress; any other space
        // type disables it.
        courseProgressEnabled = space != null && space.isValid && space.courseFeature.shouldShowCourseProgress
    }
}
