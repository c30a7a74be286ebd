/*
 * Binds a comment model to its view: author attribution, HTML text, one media attachment and an
 * action bar. onInitializeLayout attaches the two child components and sends each tap source to a
 * CommentCallback built with its own index. onPopulateView copies the model's current comment into
 * the children and the bar, and onShowSpinner marks the bar busy.
 */
package com.syrino.android.features.detail.comments.components

import android.view.View
import app.comments.CommentCallback
import com.syrino.android.R
import com.syrino.android.databinding.ComponentCommentBinding
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * One comment on a post detail: its author, its text, its attachment and its action bar. Taps are
 * ignored while the comment's video is still processing.
 */
class CommentComponent(model: CommentModel) : BaseComponent<CommentComponent, CommentModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentCommentBinding.bind(rootView) }

    private val attribution = AttributionComponent(AttributionModel())

    private val attachmentComposite = MediaAttachmentComposite(MediaAttachmentModel())

    override fun getLayoutResource(): Int = R.layout.component_comment

    override fun onInitializeLayout(view: View) {
        (attribution.model as AttributionModel).setOnAvatarAndTitleClickListener { CommentCallback(this, 1).accept(it) }
        attribution.attachRootView(binding.attribution.root, attribution.inflater)

        attachmentComposite.attachRootView(binding.attachmentLayout.root)
        // The composite's model is nullable; when it is null, attachment taps are not wired.
        attachmentComposite.model?.setOnClickHandler { CommentCallback(this, 0).accept(it) }

        binding.actions
            .setOnCheerIconClickListener { CommentCallback(this, 2).accept(it) }
            .setOnReplyIconClickListener { CommentCallback(this, 3).accept(it) }
            .setOnReplyClickListener { CommentCallback(this, 4).accept(it) }
            .setOnOptionsClickListener { CommentCallback(this, 5).accept(it) }
    }

    override fun onRenderLayout() = Unit

    override fun onPopulateView() {
        val comment = model.comment

        (attribution.model as AttributionModel).updateFromComment(comment)
        attribution.renderAndPopulate()

        // The text view is hidden when the comment has no text, but its text is still set.
        binding.commentText.visible(comment.hasText)
        binding.commentText.setTextAsHtml(comment.text)

        val attachment = comment.toAttachment()
        attachmentComposite.model?.apply {
            this.attachment = attachment
            // An EmptyAttachment hides the attachment area and any other attachment shows it. The
            // model is updated before the composite renders.
            if (attachment is EmptyAttachment) gone() else show()
        }
        attachmentComposite.renderAndPopulate()

        // Set again on every populate, so a new onActionBarClickHandler takes effect the next time
        // the view is populated.
        binding.actions.setInterceptClickListener(model.onActionBarClickHandler)
        binding.actions.setFromComment(comment)
    }

    override fun onShowSpinner(isShown: Boolean) {
        binding.actions.toggleBusy(isShown)
    }
}
