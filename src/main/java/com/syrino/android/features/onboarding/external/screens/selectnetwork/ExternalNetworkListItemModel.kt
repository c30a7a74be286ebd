package com.syrino.android.features.onboarding.external.screens.selectnetwork

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * One row of the member's networks: its name, and the id of the network a tap switches to (none
 * for a row that is not a network).
 */
class ExternalNetworkListItemModel : BaseComponentModel<ExternalNetworkListItemModel>() {
    /**
     * Empty name and no id until set.
     */
    var name: String = ""
    var networkId: Long? = null
}
