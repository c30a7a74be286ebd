/*
 * Displays a plan link attachment in a compact layout: a thumbnail rounded on its left corners, a
 * title, a price, tiny stacked avatars and a remove button. It implements the same
 * PlanLinkAttachmentView contract as the default view, so one setWithPlanLinkAttachment call can
 * fill either view. Unlike the default view, it sets no action button and no title ellipsis in
 * code.
 */
package com.syrino.android.features.media.attachments.link.plan

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.databinding.EmbeddedPlanLinkSmallViewLayoutBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.views.StackedAvatarView

class PlanLinkAttachmentSmallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), PlanLinkAttachmentView {
    val binding = EmbeddedPlanLinkSmallViewLayoutBinding
        .bind(View.inflate(context, R.layout.embedded_plan_link_small_view_layout, this))

    init {
        // Uses TINY avatars in a loosely spaced horizontal row to fit the compact layout; the
        // default view uses SMALL.
        binding.linkAvatars.apply {
            size = StackedAvatarView.Size.TINY
            layout = StackedAvatarView.Layout.HORIZONTAL
            spacing = StackedAvatarView.Spacing.LOOSE
        }
        binding.linkThumbnail.setRounding(CornerRadius.leftOnlyRes(R.dimen.small))
    }

    override fun setAvatars(avatarUrls: List<String>) {
        // Each URL, in input order, becomes an avatar item with a white border.
        avatarUrls.map { url ->
            AvatarUrlItem(url, StackedAvatarView.BorderStyle.WHITE)
        }.let(binding.linkAvatars::setAvatars)
    }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

    /**
     * A null onClose still installs a listener, which then does nothing on click.
     */
    override fun setOnRemoveListener(onClose: MNAction?) {
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun setPrice(price: MNString) {
        binding.linkPrice.setText(price)
    }

    override fun setTitle(text: String) {
        binding.linkTitle.text = text
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }
}
