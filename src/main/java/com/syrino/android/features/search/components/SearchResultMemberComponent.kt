/*
 * Renders one member entry in search results. The binding is built from rootView, the row click
 * goes to a ClickActionHandler, and onPopulateView fills the type badge, name, location and avatar
 * from model.memberData.
 */
package com.syrino.android.features.search.components

import android.view.View
import app.search.bindings.ClickActionHandler
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultMemberBinding
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.search.models.SearchResultMemberModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultMemberComponent(model: SearchResultMemberModel) : BaseComponent<SearchResultMemberComponent, SearchResultMemberModel>(model) {
    val binding by AutoComponentViewBinding(this) { ComponentSearchResultMemberBinding.bind(rootView) }

    override fun onInitializeLayout(view: View) {
        // The handler receives this component and a fixed integer, so a tap on any part of the row
        // is handled there.
        rootView.setOnClickListener(ClickActionHandler(this, 6))
    }

    override fun onPopulateView() {
        val memberData = model.memberData
        // The badge title depends on both the member and model.spaceContext. It is resolved to
        // text against viewContext before it is set.
        binding.resultTypeBadge.setTitle(memberData.getAttributionTitle(model.spaceContext).get(viewContext))
        binding.resultTypeBadge.visible()
        // The full name is shown with its HTML markup stripped.
        binding.body.text = HtmlUtil.stripHtml(memberData.fullName)
        // One blank check drives both the icon and the text, so they show or hide together. For
        // example, a location of "  " hides both.
        binding.supportIcon.visible(memberData.location.isNotBlank())
        binding.supportText.toggleVisibilityWithAction(memberData.location.isNotBlank(), { it.text = memberData.location })

        binding.avatar.setAvatarUrl(memberData.avatarUrl)
    }

    override fun getLayoutResource(): Int = R.layout.component_search_result_member

    override fun onRenderLayout() {}
}
