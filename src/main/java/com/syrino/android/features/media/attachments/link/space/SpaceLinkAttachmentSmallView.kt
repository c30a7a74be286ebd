/*
 * Compact view of a space link attachment showing only the title, thumbnail, avatar and remove
 * button. The description and action text passed in by setWithSpaceLinkAttachment are ignored.
 */
package com.syrino.android.features.media.attachments.link.space

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.databinding.EmbeddedSpaceLinkSmallViewLayoutBinding
import com.syrino.android.extensions.visible

class SpaceLinkAttachmentSmallView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), SpaceLinkAttachmentView {
    /**
     * Inflates the small layout into this view and binds to it, so the children sit directly under
     * this ConstraintLayout.
     */
    private val binding: EmbeddedSpaceLinkSmallViewLayoutBinding = View.inflate(context, R.layout.embedded_space_link_small_view_layout, this).run {
        EmbeddedSpaceLinkSmallViewLayoutBinding.bind(this)
    }

    init {
        // Only the thumbnail's left corners are rounded, whereas the default view rounds its top
        // corners.
        binding.linkThumbnail.setRounding(CornerRadius.leftOnlyRes(R.dimen.dp4))
    }

    override fun setTitle(text: String) {
        binding.linkTitle.text = text
    }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

    override fun setDescription(text: String) {
        // do nothing, no description in small view
    }

    override fun setAvatar(avatarUrl: String) {
        binding.linkAvatar.setAvatarUrl(avatarUrl)
    }

    override fun setActionButtonText(actionText: String?) {
        // do nothing, no action button in small view
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        // onClose is captured when the listener is set, so a null action leaves the button doing
        // nothing on tap.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun toggleRemoveLink(show: Boolean) {
        // When filled through setWithSpaceLinkAttachment, this visibility follows the model's
        // allowEdit.
        binding.linkRemoveButton.visible(show)
    }
}
