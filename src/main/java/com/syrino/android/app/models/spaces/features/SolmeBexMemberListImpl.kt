/*
 * Exposes the "member_list" navigation tab of a SolmeBexData as a MemberList feature, enabled
 * whenever that tab exists. name, position and isEnabled search the current data on each read, so
 * they follow updateData. id keeps the tab id found at construction, or -1.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.midetec.data.SolmeBexData

class SolmeBexMemberListImpl(private var data: SolmeBexData) : MemberList<SolmeBexData>
{
    override val id = MemberList.MemberListId(memberListTab?.id ?: -1L)
    override val parentId get() = data.id
    /**
     * A tab without a displayName falls back to the default members string, the same as a missing
     * tab.
     */
    override val name get() = data.navigationTabs.find { it.feature == "member_list" }?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.members_tab_default_name)
    override val position get() = data.navigationTabs.find { it.feature == "member_list" }?.position ?: -1
    override val isEnabled get() = memberListTab != null

    private val memberListTab get() = data.navigationTabs.find { it.feature == "member_list" }

    override fun updateData(data: SolmeBexData)
    {
        this.data = data
    }
}
