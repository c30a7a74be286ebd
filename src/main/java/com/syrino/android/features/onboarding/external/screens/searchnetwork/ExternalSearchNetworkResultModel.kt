/*
 * Wraps a Network for one search result row. The label, icon, name and description are derived
 * from result each time they are read, so reassigning result changes what the row shows. result is
 * lateinit and must be set before the component populates, or any getter throws.
 */
package com.syrino.android.features.onboarding.external.screens.searchnetwork

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ExternalSearchNetworkResultModel : BaseComponentModel<ExternalSearchNetworkResultModel>() {
    lateinit var result: Network

    /**
     * Public is checked first, so a public network gets the public label even when it is also
     * paid. Otherwise a paid network gets the private label and a free one the free private label.
     */
    val privacyText: MNString
        get() = if (result.isPublic()) MNString.fromStringRes(R.string.members_network_search_results_public_network)
                else if (result.isPaid()) MNString.fromStringRes(R.string.members_network_search_results_private_network)
                else MNString.fromStringRes(R.string.members_network_search_results_private_network_free)
    val networkIcon: String
        get() = result.lightAvatarUrl
    val networkName: MNString
        get() = MNString.fromString(result.name)
    val networkDescription: MNString
        get() = MNString.fromString(result.subtitle)
}
