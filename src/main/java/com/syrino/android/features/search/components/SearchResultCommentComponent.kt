/*
 * Renders a search result for a comment in the same badge-and-body layout as the other results.
 * The space badge is always hidden, and the comment text is always set. If neither the comment nor
 * its embedded link has an image, a large avatar is shown in the image's place. Taps go to a
 * ClickActionHandler built with this component and 2.
 */
package com.syrino.android.features.search.components

import android.view.View
import app.search.bindings.ClickActionHandler
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultCommentBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.search.models.SearchResultCommentModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultCommentComponent(model: SearchResultCommentModel)
    : BaseComponent<SearchResultCommentComponent, SearchResultCommentModel>(model)
{
    private val binding by AutoComponentViewBinding(this) {
        ComponentSearchResultCommentBinding.bind(rootView)
    }

    override fun getLayoutResource(): Int = R.layout.component_search_result_comment

    override fun onInitializeLayout(view: View) {
        rootView.setOnClickListener(ClickActionHandler(this, 2))
    }

    override fun onPopulateView() {
        val tagTypeData = model.tagTypeData
        binding.resultTypeBadge.toggleVisibilityWithAction(!tagTypeData.name.isBlank(), {
            it.setTitle(tagTypeData.name)
        })

        // The space badge is always hidden for comments, so its action is empty.
        binding.spaceNameBadge.toggleVisibilityWithAction(false, {})

        val commentData = model.commentData
        binding.description.text = HtmlUtil.stripHtml(commentData.text)
        binding.attributionAvatar.setAvatarUrl(commentData.user.avatarUrl)
        binding.supportText.text = HtmlUtil.stripHtml(commentData.user.fullName)

        // This uses the same fallback as posts: the comment's image first, and the embedded link's
        // image only when the comment's image is blank.
        val hasAnyImage = (commentData.imageUrl.isNotBlank() || commentData.embeddedLink.imageUrl.isNotBlank())
        binding.commentImage.toggleVisibilityWithAction(hasAnyImage, {
            it.load(commentData.imageUrl.ifBlank { commentData.embeddedLink.imageUrl })
        })

        // Only the embedded link decides whether the play overlay shows, because no video flag on
        // the comment itself is read here.
        binding.playButton.visible(commentData.embeddedLink.isVideo)

        // This uses the opposite condition to the image toggle, so exactly one of the comment
        // image and the large avatar is shown.
        binding.largeAttributionAvatar.toggleVisibilityWithAction(!hasAnyImage, {
            it.setAvatarUrl(commentData.user.avatarUrl)
        })
    }

    override fun onRenderLayout() {}
}
