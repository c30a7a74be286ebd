/*
 * Full-size view of a space link attachment. It inflates its layout into itself and exposes
 * setters that SpaceLinkAttachmentView.setWithSpaceLinkAttachment drives with the model's data.
 * The title is capped to one line and the description to two, both ending in an ellipsis. The
 * action button appears only when action text exists.
 */
package com.syrino.android.features.media.attachments.link.space

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.databinding.EmbeddedSpaceLinkViewLayoutBinding
import com.syrino.android.extensions.toMNString
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.ButtonViewModel

class SpaceLinkAttachmentDefaultView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), SpaceLinkAttachmentView {
    /**
     * Inflating with this view as parent attaches the children to this ConstraintLayout, so
     * binding wraps those attached children.
     */
    private val binding: EmbeddedSpaceLinkViewLayoutBinding = View.inflate(context, R.layout.embedded_space_link_view_layout, this).run {
        EmbeddedSpaceLinkViewLayoutBinding.bind(this)
    }

    init {
        // Only the top corners of the thumbnail are rounded, whereas the small view rounds its
        // left corners.
        binding.linkThumbnail.setRounding(CornerRadius.topOnlyRes(R.dimen.dp4))
        binding.linkTitle.ellipsize = TextUtils.TruncateAt.END
        binding.linkTitle.maxLines = 1
        binding.linkDescription.ellipsize = TextUtils.TruncateAt.END
        binding.linkDescription.maxLines = 2
    }

    override fun setTitle(text: String) {
        binding.linkTitle.text = text
    }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

    override fun setDescription(text: String) {
        binding.linkDescription.text = text
    }

    override fun setAvatar(avatarUrl: String) {
        binding.linkAvatar.setAvatarUrl(avatarUrl)
    }

    override fun setActionButtonText(actionText: String?) {
        // Null text hides the button. Otherwise a filled button model is built from the text,
        // using the current network's theme, and the button is shown.
        actionText?.let {
            binding.actionButton.setButtonModel(
                    ButtonViewModel.asFill(
                            it.toMNString(),
                            3,
                            Network.current().theme,
                    )
            )
            binding.actionButton.visible()
        } ?: binding.actionButton.visible(false)
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        // onClose is captured by the click lambda, so a null action makes tapping do nothing.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }
}
