/*
 * Renders a SolmeBex entry in search results. After the row click is wired, onPopulateView fills
 * the type badge, a membership badge, the stripped name, the subtitle and the avatar. Each
 * optional view is shown only when its source value is present.
 */
package com.syrino.android.features.search.components

import android.view.View
import app.search.bindings.ClickActionHandler
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultSolmeBexBinding
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.search.models.SearchResultSolmeBexModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultSolmeBexComponent(model: SearchResultSolmeBexModel) : BaseComponent<SearchResultSolmeBexComponent, SearchResultSolmeBexModel>(model) {
    val binding by AutoComponentViewBinding(this) { ComponentSearchResultSolmeBexBinding.bind(rootView) }

    override fun onInitializeLayout(view: View) {
        // The row click is handed to a ClickActionHandler with this component and a fixed integer.
        rootView.setOnClickListener(ClickActionHandler(this, 5))
    }

    override fun onPopulateView() {
        val tagTypeData = model.tagTypeData
        // The type badge is shown only when the tag type name is not blank.
        binding.resultTypeBadge.toggleVisibilityWithAction(tagTypeData.name.isNotBlank(), {
            it.setTitle(tagTypeData.name)
        })

        val solmeBex = model.solmeBex
        // The badge is built from solmeBex with the flag true. A null result means no badge, which
        // hides joinedBadge.
        val membershipBadge = BadgeModel.createMembershipBadge(solmeBex, true)
        binding.joinedBadge.toggleVisibilityWithAction(membershipBadge != null, {
            it.setBadgeModel(membershipBadge)
        })
        binding.body.text = HtmlUtil.stripHtml(solmeBex.name)
        // A blank subtitle hides the description view instead of showing empty text.
        binding.description.toggleVisibilityWithAction(solmeBex.subtitle.isNotBlank(), {
            it.setTitle(solmeBex.subtitle)
        })

        // The image uses the light avatar URL only, and a blank URL hides it.
        binding.spaceImage.toggleVisibilityWithAction(solmeBex.lightAvatarUrl.isNotBlank(), {
            it.setAvatarUrl(solmeBex.lightAvatarUrl)
        })
    }

    override fun getLayoutResource(): Int = R.layout.component_search_result_solme_bex

    override fun onRenderLayout() {}
}
