/*
 * Mutable state for DrateDexComponent: the member to show, an optional analytics event for each
 * button, the owning space and a close callback. By default it holds an empty member, no events
 * and a close callback that does nothing.
 */
package com.syrino.android.features.peopleexplorer.components

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ShareAnalyticsEventModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class DrateDexModel : BaseComponentModel<DrateDexModel>() {
    var avatar: MemberData = MemberData()
    var avatarClickAnalyticsEventModel : ClickAnalyticsEventModel? = null
    var primaryButtonClickAnalyticsEventModel : ClickAnalyticsEventModel? = null
    var secondaryButtonClickAnalyticsEventModel : ClickAnalyticsEventModel? = null
    var inviteButtonShareAnalyticsEventModel : ShareAnalyticsEventModel? = null
    /**
     * Network.current() is read when the model is constructed, not when the component renders.
     */
    var owningSpace: OwnableSpace = Network.current()
    /**
     * Called first by every button on the card, before any analytics event is logged.
     */
    var onCloseClickListener: () -> Unit = {}
}
