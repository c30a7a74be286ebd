/*
 * Draws a link preview card: a thumbnail, a title, a one-line description, a favicon row, an
 * optional action button and a remove button. Callers push data in through the setters, then pick
 * a layout with setupImageView or setupLinkView. Each setter writes straight to a bound child
 * view, and the view keeps no state beyond its binding. The init block fixes truncation and
 * favicon styling once, so the setters change only content.
 */
package com.syrino.android.features.media.attachments.link.external

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.databinding.EmbeddedExternalLinkViewLayoutBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.toMNString
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.ButtonViewModel

class ExternalLinkAttachmentDefaultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), ExternalLinkAttachmentView{

    private val binding: EmbeddedExternalLinkViewLayoutBinding =
        EmbeddedExternalLinkViewLayoutBinding.bind(inflate(context, R.layout.embedded_external_link_view_layout, this))

    init {
        // Only the top corners of the thumbnail are rounded, using the small radius dimension.
        binding.linkThumbnail.setRounding(CornerRadius.topOnlyRes(R.dimen.radius_small))
        binding.linkTitle.ellipsize = TextUtils.TruncateAt.END
        binding.linkTitle.maxLines = 2
        binding.linkDescription.ellipsize = TextUtils.TruncateAt.END
        binding.linkDescription.maxLines = 1
        binding.linkFavicon.clearIconColor()
        binding.linkFavicon.setTextMaxLines(1)
    }

    override fun setActionButtonText(actionText: String?) = binding.run {
        // A null text hides the button; any non-null text, even an empty one, shows a filled
        // button styled with the current network's theme.
        if (actionText != null) {
            actionButton.setButtonModel(ButtonViewModel.asFill(actionText.toMNString(), 3, Network.current().theme))
            actionButton.visible()
        } else {
            actionButton.visible(false)
        }
    }

    override fun setDescription(text: String) {
        binding.linkDescription.setText(text)
    }

    override fun setFavicon(url: String, name: String) {
        binding.linkFavicon.apply {
            setIcon(url)
            setText(name)
            setOverrideTextColor(MNColor.grey_5 ifDarkLight MNColor.semantic_placeholder)
        }
    }

    /**
     * For images the first colour passed to ifDarkLight is white instead of grey_5, and the second
     * colour is the same in both cases. The two-argument override always uses the grey_5 pair.
     */
    fun setFavicon(url: String, name: String, isImage: Boolean) {
        binding.linkFavicon.apply {
            setIcon(url)
            setText(name)

            if (isImage) {
                setOverrideTextColor(MNColor.white ifDarkLight MNColor.semantic_placeholder)
            } else {
                setOverrideTextColor(MNColor.grey_5 ifDarkLight MNColor.semantic_placeholder)
            }
        }
    }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        // Each call replaces the click listener; a null action leaves a listener that does
        // nothing.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun setTitle(text: String) {
        binding.linkTitle.setText(text)
    }

    fun setupImageView() = binding.run {
        // Height is set to MATCH_PARENT so the image takes the space of the hidden title and
        // description.
        linkThumbnail.setLayoutParamsHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        linkTitle.visible(false)
        linkDescription.visible(false)
    }

    fun setupLinkView() = binding.run {
        linkTitle.visible(true)
        linkDescription.visible(true)
    }

    @SuppressLint("RtlHardcoded")
    override fun togglePlayIcon(show: Boolean) = binding.run {
        linkThumbnail.togglePlayIcon(show)
        // The icon is pinned to the bottom-left whether the play icon is shown or hidden. Using
        // LEFT rather than START is why the RTL lint warning is suppressed.
        linkThumbnail.setIconGravity(Gravity.BOTTOM or Gravity.LEFT)
    }

    override fun toggleRemoveLink(show: Boolean) = binding.run {
        linkRemoveButton.visible(show)
    }

}
