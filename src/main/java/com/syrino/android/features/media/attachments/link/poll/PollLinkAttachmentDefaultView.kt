/*
 * Full-size view for an embedded poll link. It inflates its own layout into this ConstraintLayout
 * and is filled through the PollLinkAttachmentView calls. At construction it sets the fixed look
 * once: rounded top corners on the background, and a filled "vote now" button styled with the
 * current network's theme. After that, the question text, background tint, badge and remove button
 * are set for each attachment.
 */
package com.syrino.android.features.media.attachments.link.poll

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.EmbeddedPollLinkViewLayoutBinding
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.models.view.ButtonViewModel

class PollLinkAttachmentDefaultView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PollLinkAttachmentView {

    /**
     * View.inflate with this as the root attaches the layout to this view and returns this view,
     * so the binding resolves the view's own children.
     */
    val binding = EmbeddedPollLinkViewLayoutBinding
            .bind(View.inflate(context, R.layout.embedded_poll_link_view_layout, this))

    init {
        binding.apply {
            linkBackground.setRounding(CornerRadius.topOnlyDp(R.dimen.embedded_link_radius))
            linkButton.setButtonModel(ButtonViewModel.asFill(
                    MNString.fromStringRes(R.string.vote_now),
                    2,
                    Network.current().theme
            ))
        }
    }

    /**
     * Tints the background with the space tag's theme button color, resolved against this view.
     * The override is of the interface method; it only overloads View.setBackgroundColor(Int),
     * which is left in place.
     */
    override fun setBackgroundColor(spaceTag: Tag) {
        binding.linkBackground.backgroundTintList = ColorStateList.valueOf(
                spaceTag.theme.buttonColor.get(this)
        )
    }

    override fun setBadge(tag: Tag) {
        binding.linkBadge.setBadgeModel(BadgeModel.createEmbeddedLinkTag(tag, ContrastStyle.LIGHT, 2))
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun setQuestion(text: String) {
        binding.linkQuestion.text = text
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }
}
