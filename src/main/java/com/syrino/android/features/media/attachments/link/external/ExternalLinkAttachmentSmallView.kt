/*
 * Compact Android view for an external link preview. Its layout is inflated into this
 * ConstraintLayout and holds a thumbnail rounded on its left side, a favicon with a one-line name,
 * a title, a description and a remove button. The init block only sets styling, so it runs before
 * any data arrives. Data then comes through the setters below, usually all at once from
 * setWithExternalLinkAttachment.
 */
package com.syrino.android.features.media.attachments.link.external

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.databinding.EmbeddedExternalLinkSmallViewLayoutBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible

class ExternalLinkAttachmentSmallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), ExternalLinkAttachmentView {
    /**
     * Inflating with this view as the root attaches the layout's children to it, and bind then
     * finds them. The binding is public, so callers can reach the child views too.
     */
    val binding: EmbeddedExternalLinkSmallViewLayoutBinding
            = EmbeddedExternalLinkSmallViewLayoutBinding.bind(inflate(context, R.layout.embedded_external_link_small_view_layout, this))

    init {
        binding.linkThumbnail.setRounding(CornerRadius.leftOnlyRes(R.dimen.radius_2x))
        with(binding.linkFavicon) {
            clearIconColor()
            // ifDarkLight picks one of two palette colours for the favicon name, depending on the
            // theme.
            setOverrideTextColor(ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder))
            setTextMaxLines(1)
        }
    }

    override fun setDescription(text: String) = with(binding) {
        linkDescription.text = text
    }

    override fun setFavicon(url: String, name: String) = with(binding.linkFavicon){
        setIcon(url)
        setText(name)
    }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        // When the action is null, the listener is still set but does nothing, so the button stays
        // clickable with no effect.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun setTitle(text: String) {
        binding.linkTitle.text = text
    }

    @SuppressLint("RtlHardcoded")
    override fun togglePlayIcon(show: Boolean) = with(binding.linkThumbnail) {
        togglePlayIcon(show)
        // Gravity is set again on every toggle, which keeps a shown play icon at the bottom-left
        // of the thumbnail. The absolute LEFT constant is the reason for the suppressed RTL lint
        // warning.
        setIconGravity(Gravity.BOTTOM or Gravity.LEFT)
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }

    /**
     * Takes the action text and ignores it, so this compact view never shows an action label.
     */
    override fun setActionButtonText(actionText: String?) {}
}
