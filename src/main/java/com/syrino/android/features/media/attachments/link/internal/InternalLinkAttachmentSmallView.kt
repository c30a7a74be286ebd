/*
 * Displays an internal link attachment as a compact row: a thumbnail rounded on its left corners,
 * a title, a description, a badge built from a tag, and a remove button. Callers usually fill it
 * through setWithInternalLinkAttachment. Each setter writes directly to one bound child view, so a
 * repeated call simply overwrites the earlier value.
 */
package com.syrino.android.features.media.attachments.link.internal

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.EmbeddedInternalLinkSmallViewLayoutBinding
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel

class InternalLinkAttachmentSmallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), InternalLinkAttachmentView {
    /**
     * View.inflate attaches the layout's children to this ConstraintLayout and returns it, so the
     * binding finds those children inside this view.
     */
    val binding = EmbeddedInternalLinkSmallViewLayoutBinding
        .bind(View.inflate(context, R.layout.embedded_internal_link_small_view_layout, this))

    init {
        binding.linkThumbnail.setRounding(CornerRadius.leftOnlyRes(R.dimen.small))
    }

    override fun setBadge(tag: Tag) {
        BadgeModel.createEmbeddedLinkTag(tag, ContrastStyle.LIGHT, 1).let(binding.linkBadge::setBadgeModel)
    }

    override fun setDescription(text: String) {
        binding.linkDescription.text = text
    }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

    /**
     * A listener is installed even when onClose is null, so the button stays clickable but does
     * nothing. Each call replaces the previous listener.
     */
    override fun setOnRemoveListener(onClose: MNAction?) {
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun setTitle(text: String) {
        binding.linkTitle.text = text
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }
}
