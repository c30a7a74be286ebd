/*
 * Binds a SearchResultArticleModel to the simple post layout. onInitializeLayout attaches the
 * click handler once, and onPopulateView fills every view from the model's tag data and post data.
 * Whether the post has any image is worked out here and handed to PostCardBindFunction, which
 * fills the image area.
 */
package com.syrino.android.features.search.components

import android.view.View
import app.callbacks.PostCardBindFunction
import app.lambdas.SwitchLambda
import app.search.bindings.ClickActionHandler
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultSimplePostBinding
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.search.models.SearchResultArticleModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Search result row for a plain post: its text, its image or a placeholder on the space's
 * colour, and who wrote it; a tap opens the post.
 */
class SearchResultSimplePostComponent(model: SearchResultArticleModel) :
    BaseComponent<SearchResultSimplePostComponent, SearchResultArticleModel>(model) {
    val binding: ComponentSearchResultSimplePostBinding by AutoComponentViewBinding(this) {
        ComponentSearchResultSimplePostBinding.bind(rootView)
    }

    override fun getLayoutResource(): Int = R.layout.component_search_result_simple_post

    override fun onInitializeLayout(view: View) {
        // The listener is set once at initialization rather than on each populate, and it receives
        // this component with case 8.
        rootView.setOnClickListener(ClickActionHandler(this, 8))
    }

    override fun onPopulateView() {
        val tagTypeData = model.tagTypeData
        // A blank tag type name hides the type badge. Otherwise the badge shows that name as its
        // title.
        binding.resultTypeBadge.toggleVisibilityWithAction(tagTypeData.name.isNotBlank(), {
            it.setTitle(tagTypeData.name)
        })

        val postData = model.postData
        // The space badge shows only for a space tag that has a name and is not of network type.
        // SwitchLambda with case 5 fills it.
        binding.spaceNameBadge.toggleVisibilityWithAction(postData.spaceTag.name.isNotBlank() && !postData.spaceTag.isNetworkType(), {
            SwitchLambda(postData, this, 5).invoke(it)
        })
        // The border colour is applied whether or not the badge is visible.
        binding.spaceNameBadge.setRightBorderColor(postData.spaceTag.theme.headerColor)

        // HTML is stripped so markup in the post text shows as plain text.
        binding.body.text = HtmlUtil.stripHtml(postData.simpleText)

        // Either image source counts. For example, a blank main image with a link image still
        // gives true, and only both blank gives false.
        val hasImage = postData.mainImageUrl.isNotBlank() || postData.embeddedLink.imageUrl.isNotBlank()
        PostCardBindFunction(hasImage, postData, this).invoke(null)

        binding.attributionAvatar.setAvatarUrl(postData.creator.avatarUrl)
        // The author's name is also stripped of HTML before display.
        binding.supportText.text = HtmlUtil.stripHtml(postData.creator.fullName)
    }

    override fun onRenderLayout() {}
}
