/*
 * Displays a plan link attachment in its full-size layout: a thumbnail rounded on its top corners,
 * a title, a price, a row of small stacked avatars, a filled "see plan" button and a remove
 * button. All fixed styling is applied once in init. After that, the PlanLinkAttachmentView
 * setters write content into single bound children, usually together through
 * setWithPlanLinkAttachment.
 */
package com.syrino.android.features.media.attachments.link.plan

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.databinding.EmbeddedPlanLinkViewLayoutBinding
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.ui.views.StackedAvatarView

class PlanLinkAttachmentDefaultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), PlanLinkAttachmentView {
    val binding = EmbeddedPlanLinkViewLayoutBinding
        .bind(View.inflate(context, R.layout.embedded_plan_link_view_layout, this))

    init {
        binding.linkThumbnail.setRounding(CornerRadius.topOnlyRes(R.dimen.small))
        // The button model, including the current network's theme, is built only once, at
        // construction. A network or theme change afterwards does not reach an existing view.
        binding.linkButton.setButtonModel(
            ButtonViewModel.asFill(
                MNString.fromStringRes(R.string.plan_link_see_plan),
                2,
                Network.current().theme
            )
        )
        binding.linkAvatars.apply {
            size = StackedAvatarView.Size.SMALL
            layout = StackedAvatarView.Layout.HORIZONTAL
            spacing = StackedAvatarView.Spacing.LOOSE
        }
        // A title that overflows its space is truncated at the end with an ellipsis.
        binding.linkTitle.ellipsize = TextUtils.TruncateAt.END
    }

    override fun setAvatars(avatarUrls: List<String>) {
        // Each URL, in its original order, becomes an avatar item with a white border. An empty
        // list passes an empty list to the avatar stack.
        avatarUrls.map { url ->
            AvatarUrlItem(url, StackedAvatarView.BorderStyle.WHITE)
        }.let(binding.linkAvatars::setAvatars)
    }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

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
