/*
 * Renders a search result for a post: a type badge, a space badge, the title, a description, the
 * author's avatar and name, an optional image and a play overlay. onPopulateView reads tagTypeData
 * and postData from the model. Each optional view goes through toggleVisibilityWithAction, so
 * showing it and filling it happen in one call, and the fill action runs only when the view is
 * shown. Taps on the root view go to a ClickActionHandler built with this component and 1.
 */
package com.syrino.android.features.search.components

import android.view.View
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

class SearchResultArticleComponent(model: SearchResultArticleModel) :
    BaseComponent<SearchResultArticleComponent, SearchResultArticleModel>(model) {
    private val binding: ComponentSearchResultArticleBinding by AutoComponentViewBinding(this) {
        ComponentSearchResultArticleBinding.bind(rootView)
    }

    override fun getLayoutResource(): Int = R.layout.component_search_result_article

    override fun onInitializeLayout(view: View) {
        rootView.setOnClickListener(ClickActionHandler(this, 1))
    }

    override fun onPopulateView() {
        val tagTypeData = model.tagTypeData

        // The badge is shown only when the tag type name has some non-whitespace text. A name of
        // only spaces counts as blank and hides it.
        binding.resultTypeBadge.toggleVisibilityWithAction(!tagTypeData.name.isBlank(), {
            it.setTitle(tagTypeData.name)
        })

        val postData = model.postData

        // This second toggle uses the same condition, so it shows or hides the same badge and sets
        // the same title.
        binding.resultTypeBadge.toggleVisibilityWithAction(model.tagTypeData.name.isNotBlank(), {
            it.setTitle(model.tagTypeData.name)
        })

        val spaceNameBadge = binding.spaceNameBadge
        // The space badge is hidden when the name is blank and also for network-type spaces. When
        // shown, its name is resolved with get(viewContext).
        spaceNameBadge.toggleVisibilityWithAction((postData.spaceTag.name.isNotBlank() && !postData.spaceTag.isNetworkType()), {
            it.setTitle(postData.spaceTag.name.get(viewContext))
        })
        // The border color is set outside the toggle, so it is applied whether or not the badge is
        // shown.
        spaceNameBadge.setRightBorderColor(postData.spaceTag.theme.headerColor)

        binding.body.text = HtmlUtil.stripHtml(postData.title)

        binding.description.toggleVisibilityWithAction(postData.simpleText.isNotBlank(), {
            it.text = HtmlUtil.stripHtml(postData.text).trim()
        })

        binding.attributionAvatar.setAvatarUrl(postData.creator.avatarUrl)
        binding.supportText.text = HtmlUtil.stripHtml(postData.creator.fullName)

        // There is an image if either the post's own image or its embedded link's image is
        // non-blank.
        val hasAnyImage = (postData.mainImageUrl.isNotBlank()
            || postData.embeddedLink.imageUrl.isNotBlank())

        binding.articleImage.toggleVisibilityWithAction(hasAnyImage, {
            // The post's main image comes first, and the embedded link image is used only when the
            // main URL is blank. For example, a main URL of "" and a link image of "x.jpg" loads
            // "x.jpg".
            it.load(postData.mainImageUrl.ifBlank { postData.embeddedLink.imageUrl })
        })

        // The play overlay shows when either the post or its embedded link is a video. This is
        // decided separately from whether the image is shown.
        binding.playButton.visible(postData.isVideo || postData.embeddedLink.isVideo)
    }

    override fun onRenderLayout() {}
}
