/*
 * Binds a SearchResultArticleModel to the article layout for space page results. The click handler
 * is attached once at initialization. Each populate fills the type badge, space badge, title,
 * description, author and image from the model, hiding the optional views that have nothing to
 * show.
 */
package com.syrino.android.features.search.components

import android.view.View
import app.lambdas.SwitchLambda
import app.search.bindings.ClickActionHandler
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultArticleBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.search.models.SearchResultArticleModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Search result row for a space page, on the article layout; a tap opens the page's space.
 */
class SearchResultSpacePageComponent(model: SearchResultArticleModel) :
    BaseComponent<SearchResultSpacePageComponent, SearchResultArticleModel>(model) {
    private val binding: ComponentSearchResultArticleBinding by AutoComponentViewBinding(this) {
        ComponentSearchResultArticleBinding.bind(rootView)
    }

    override fun getLayoutResource(): Int = R.layout.component_search_result_article

    override fun onInitializeLayout(view: View) {
        // Set once here and given this component with case 9.
        rootView.setOnClickListener(ClickActionHandler(this, 9))
    }

    override fun onPopulateView() {
        val tagTypeData = model.tagTypeData
        // A blank tag type name hides the type badge. Otherwise the name becomes its title.
        binding.resultTypeBadge.toggleVisibilityWithAction(tagTypeData.name.isNotBlank(), {
            it.setTitle(tagTypeData.name)
        })

        val postData = model.postData
        // Same rule as the simple post row: the space badge shows only for a named space tag that
        // is not of network type. SwitchLambda with case 6 fills it.
        binding.spaceNameBadge.toggleVisibilityWithAction(postData.spaceTag.name.isNotBlank() && !postData.spaceTag.isNetworkType(), {
            SwitchLambda(postData, this, 6).invoke(it)
        })
        binding.spaceNameBadge.setRightBorderColor(postData.spaceTag.theme.headerColor)

        // The post title goes into the body view, stripped of HTML.
        binding.body.text = HtmlUtil.stripHtml(postData.title)
        // A blank description hides the view. Otherwise the text is stripped of HTML and trimmed
        // of surrounding whitespace.
        binding.description.toggleVisibilityWithAction(postData.simpleText.isNotBlank(), {
            it.text = HtmlUtil.stripHtml(postData.simpleText).trim()
        })

        binding.attributionAvatar.setAvatarUrl(postData.creator.avatarUrl)
        binding.supportText.text = HtmlUtil.stripHtml(postData.creator.fullName)

        // The main image wins. A blank main image falls back to the embedded link's image, and
        // when both are blank the image view is hidden.
        val imageUrl = postData.mainImageUrl.ifBlank { postData.embeddedLink.imageUrl }
        binding.articleImage.toggleVisibilityWithAction(imageUrl.isNotBlank(), {
            it.load(imageUrl)
        })
        // The play button shows when the post or its embedded link is a video, independent of
        // whether an image is shown.
        binding.playButton.visible(postData.isVideo || postData.embeddedLink.isVideo)
    }

    override fun onRenderLayout() {}
}
