/*
 * Compact view for an embedded poll link. It inflates its own layout into this ConstraintLayout
 * and is filled through the PollLinkAttachmentView calls. At construction it rounds only the left
 * corners of the background, using the corner_radius dimension, and sets an outline "vote" button.
 * Per attachment, it sets the question, the tint from the space tag's theme button color, the
 * badge and the remove button.
 */
package com.syrino.android.features.media.attachments.link.poll

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.EmbeddedPollLinkSmallViewLayoutBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.models.view.ButtonViewModel

class PollLinkAttachmentSmallView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PollLinkAttachmentView {

    /**
     * Inflating with this as the root attaches the layout here and returns this view, so the
     * binding resolves its own children.
     */
    val binding = EmbeddedPollLinkSmallViewLayoutBinding
            .bind(View.inflate(context, R.layout.embedded_poll_link_small_view_layout, this))

    init {
        binding.apply {
            linkBackground.setRounding(CornerRadius.leftOnlyRes(R.dimen.corner_radius))
            // Unlike the default view's filled, network-themed button, this outline button does
            // not use the network theme. Its first two colors are white or semantic_placeholder,
            // chosen by ifDarkLight, and its third is black_alpha0.
            linkButton.setButtonModel(ButtonViewModel.asOutline(
                    MNString.fromStringRes(R.string.vote),
                    2,
                    ifDarkLight(MNColor.white, MNColor.semantic_placeholder),
                    ifDarkLight(MNColor.white, MNColor.semantic_placeholder),
                    MNColor.black_alpha0
            ))
        }
    }

    override fun setBackgroundColor(spaceTag: Tag) {
        binding.linkBackground.backgroundTintList = ColorStateList.valueOf(
                spaceTag.theme.buttonColor.get(this)
        )
    }

    override fun setBadge(tag: Tag) {
        // Passes 1 as the last argument, where the default view passes 2 for the same badge call.
        binding.linkBadge.setBadgeModel(BadgeModel.createEmbeddedLinkTag(tag, ContrastStyle.LIGHT, 1))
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
