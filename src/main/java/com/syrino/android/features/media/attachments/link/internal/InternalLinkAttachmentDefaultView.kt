/*
 * Full-size internal link preview. It shows a thumbnail rounded only at the top, a title of up to
 * two lines, a one-line description, a badge for the space tag and a remove button. The init block
 * sets truncation once, so later text is cut with an ellipsis instead of making the card taller.
 * Data arrives through the InternalLinkAttachmentView setters. The binding is private here, so the
 * child views can be reached only through those setters.
 */
package com.syrino.android.features.media.attachments.link.internal

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.EmbeddedInternalLinkViewLayoutBinding
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel

class InternalLinkAttachmentDefaultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), InternalLinkAttachmentView {
    private val binding: EmbeddedInternalLinkViewLayoutBinding =
        EmbeddedInternalLinkViewLayoutBinding.bind(inflate(context, R.layout.embedded_internal_link_view_layout, this))

    init {
        // Only the top corners are rounded, so the thumbnail follows the card's upper edge.
        binding.linkThumbnail.setRounding(CornerRadius.topOnlyRes(R.dimen.radius_2x))

        with (binding.linkTitle) {
            ellipsize = TextUtils.TruncateAt.END
            // A title longer than two lines ends with an ellipsis.
            maxLines = 2
        }

        with (binding.linkDescription) {
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
        }
    }

    override fun setBadge(tag: Tag) {
        // Builds the badge from the tag in the light contrast style and passes the value 2 to
        // BadgeModel.createEmbeddedLinkTag unchanged.
        binding.linkBadge.setBadgeModel(BadgeModel.createEmbeddedLinkTag(tag, ContrastStyle.LIGHT, 2))
    }

    override fun setDescription(text: String) {
        binding.linkDescription.text = text
    }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        // When the action is null, the listener is still set but does nothing, so a visible button
        // has no effect.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun setTitle(text: String) {
        binding.linkTitle.text = text
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }
}
