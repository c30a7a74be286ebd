/*
 * Compact event link view: a thumbnail rounded on the left side only, plus a title, a date, a
 * badge and a remove button, which the shared setWithEventLinkAttachment sets one by one. Unlike
 * the default view, it has no action button and sets no title line limit in code.
 */
package com.syrino.android.features.media.attachments.link.event

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.EmbeddedEventLinkSmallViewLayoutBinding
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel
import java.time.ZonedDateTime

class EventLinkAttachmentSmallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    EventLinkAttachmentView {

    /**
     * inflate attaches the layout under this view and returns this view, so the binding looks up
     * its children here.
     */
    val binding = EmbeddedEventLinkSmallViewLayoutBinding.bind(inflate(context, R.layout.embedded_event_link_small_view_layout, this))

    init {
        binding.linkThumbnail.setRounding(CornerRadius.leftOnlyRes(R.dimen.corner_radius_standard))
    }

    override fun setBadge(tag: Tag) {
        binding.linkBadge.setBadgeModel(BadgeModel.createEmbeddedLinkTag(tag, ContrastStyle.LIGHT, 1))
    }

    override fun setDate(dateTime: ZonedDateTime, shouldShowTimezone: Boolean) {
        // Uses the same formatter and flag as the default view, so date and timezone text match
        // across both layouts.
        binding.linkDate.setText(dateTime.formatSmartDateTimeShort(context, shouldShowTimezone))
    }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        // Each call replaces the earlier click listener, so repeated populates leave only the
        // latest onClose wired.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun setTitle(text: String) {
        binding.linkTitle.text = text
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }
}
