/*
 * Full-size view for an event link: a thumbnail rounded on top only, a one-line title, a formatted
 * date, a space badge, a fill button labelled from button_learn_more, and a remove button. Each
 * setter writes straight into one bound child view, and
 * EventLinkAttachmentView.setWithEventLinkAttachment calls them in turn.
 */
package com.syrino.android.features.media.attachments.link.event

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.EmbeddedEventLinkViewLayoutBinding
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.models.view.ButtonViewModel
import java.time.ZonedDateTime

class EventLinkAttachmentDefaultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    EventLinkAttachmentView {

    /**
     * inflate attaches the layout under this view and returns this view, so the binding finds its
     * children here.
     */
    val binding = EmbeddedEventLinkViewLayoutBinding.bind(inflate(context, R.layout.embedded_event_link_view_layout, this))

    init {
        binding.linkThumbnail.setRounding(CornerRadius.topOnlyRes(R.dimen.corner_radius_standard))

        // The label and Network.current().theme are read once at construction, so the button keeps
        // that theme for the life of this view.
        binding.linkButton.setButtonModel(
            ButtonViewModel.asFill(
                MNString.fromStringRes(R.string.button_learn_more),
                2,
                Network.current().theme
            )
        )

        // Long titles are cut with an ellipsis at the end so they stay on one line.
        binding.linkTitle.apply {
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
        }
    }

    override fun setBadge(tag: Tag) {
        binding.linkBadge.setBadgeModel(BadgeModel.createEmbeddedLinkTag(tag, ContrastStyle.LIGHT, 2))
    }

    override fun setDate(dateTime: ZonedDateTime, shouldShowTimezone: Boolean) {
        binding.linkDate.setText(dateTime.formatSmartDateTimeShort(context, shouldShowTimezone))
    }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

    /**
     * With a null onClose, a listener is still installed, but tapping does nothing.
     */
    override fun setOnRemoveListener(onClose: MNAction?) {
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun setTitle(text: String) {
        binding.linkTitle.text = text
    }

    override fun toggleRemoveLink(show: Boolean) {
        // Hidden when show is false, so the close button only appears where the caller allows
        // editing.
        binding.linkRemoveButton.visible(show)
    }
}
