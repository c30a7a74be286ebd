/*
 * Renders a search result for an event page by reusing the post result's layout and binding class.
 * Unlike the other results, the model supplies ready-made values and visibility flags. The content
 * of each optional view is set by a SearchEventPageBinder built with this component and a value
 * from 0 to 3, one value for each view. Taps go to a ClickActionHandler built with this component
 * and 4.
 */
package com.syrino.android.features.search.components

import android.view.View
import app.search.bindings.ClickActionHandler
import app.search.bindings.SearchEventPageBinder
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultArticleBinding
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.search.models.SearchResultEventPageModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultEventPageComponent(model: SearchResultEventPageModel) :
    BaseComponent<SearchResultEventPageComponent, SearchResultEventPageModel>(model) {
    /**
     * Because the post result's binding and layout are reused, that layout must keep every view
     * this component reaches.
     */
    private val binding: ComponentSearchResultArticleBinding by AutoComponentViewBinding(this) {
        ComponentSearchResultArticleBinding.bind(rootView)
    }

    override fun getLayoutResource(): Int = R.layout.component_search_result_article

    override fun onInitializeLayout(view: View) {
        rootView.setOnClickListener(ClickActionHandler(this, 4))
    }

    override fun onPopulateView() {
        // The badges, description and image are filled by SearchEventPageBinder when shown; the
        // model flags decide which appear.
        binding.resultTypeBadge.toggleVisibilityWithAction(model.isTypeBadgeVisible, SearchEventPageBinder(this, 0))
        val spaceNameBadge = binding.spaceNameBadge
        spaceNameBadge.toggleVisibilityWithAction(model.isSpaceNameVisible, SearchEventPageBinder(this, 1))
        // The border color is set whatever isSpaceNameVisible says, just as it is for posts and
        // events.
        spaceNameBadge.setRightBorderColor(model.rightBorderColor)

        binding.body.text = model.title

        binding.description.toggleVisibilityWithAction(model.isDescriptionVisible, SearchEventPageBinder(this, 2))

        binding.attributionAvatar.setAvatarUrl(model.avatarURL)
        binding.supportText.text = model.supportText

        binding.articleImage.toggleVisibilityWithAction(model.isArticleImageVisible, SearchEventPageBinder(this, 3))

        // The play button follows its own model flag and does not depend on isArticleImageVisible.
        binding.playButton.visible(model.isPlayButtonVisible)
    }

    override fun onRenderLayout() {}
}
