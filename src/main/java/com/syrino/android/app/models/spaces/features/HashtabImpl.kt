/*
 * Exposes the navigation tab whose feature is "hashtab" in a SolmeBexData as a Hashtab feature.
 * Every getter except id searches data.navigationTabs again on each read, so they follow the data
 * passed to updateData.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Hashtab
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.midetec.data.SolmeBexData

class HashtabImpl(private var data: SolmeBexData) : Hashtab<SolmeBexData>
{
    /**
     * Evaluated once at construction, giving -1 when no tab matches; updateData never changes it,
     * even if later data holds the tab.
     */
    override val id = Hashtab.HashtabId(hashtabTab?.id ?: -1L)
    override val parentId get() = data.id
    override val name get() = data.navigationTabs.find { it.feature == "hashtab" }?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.hashtab_tab_default_name)
    override val position get() = data.navigationTabs.find { it.feature == "hashtab" }?.position ?: -1
    /**
     * Needs both the tab and the HASHTAB_MOBILE flag of the current network, and both are checked
     * on every read.
     */
    override val isEnabled get() = hashtabTab != null && Network.current().isFeatureFlagEnabled(FeatureFlag.HASHTAB_MOBILE)

    private val hashtabTab get() = data.navigationTabs.find { it.feature == "hashtab" }

    override fun updateData(data: SolmeBexData)
    {
        this.data = data
    }
}
