/*
 * Wraps NetworkData as a Discovery feature backed by the navigation tab whose feature is
 * "discovery". id is captured once from the constructor data, while the other getters read
 * whatever data updateData last stored.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.extensions.toMNString

class NetworkDiscoveryImpl(private var data: NetworkData) : Discovery<NetworkData>
{
    override val id = Discovery.DiscoveryId(discoveryTab?.id ?: -1L)
    override val parentId get() = data.id
    /**
     * Matches on the fixed id, not on feature, so with no discovery tab at construction the id is
     * -1 and the default name is used.
     */
    override val name get() = data.navigationTabs.find { it.id == id.value }?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.discovery_tab_default_name)
    override val position get() = discoveryTab?.position ?: -1
    override val isEnabled: Boolean get() = data.navigationTabs.any { it.feature == "discovery" }

    private val discoveryTab get() = data.navigationTabs.find { it.feature == "discovery" }

    override fun updateData(data: NetworkData)
    {
        this.data = data
    }
}
