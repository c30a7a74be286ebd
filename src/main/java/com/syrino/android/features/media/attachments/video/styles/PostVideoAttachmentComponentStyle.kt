/*
 * Sizes a video attachment in a post. It fills the parent's width, takes its height from a
 * dimension resource, and uses small gaps, larger icons and Body2 text for the processing label.
 */
package com.syrino.android.features.media.attachments.video.styles

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.json.ThemeData

/**
 * A video in a post: full width, with large icons.
 */
class PostVideoAttachmentComponentStyle : VideoAttachmentComponentStyle {
    /**
     * MATCH_PARENT, unlike the comment style's fixed width, so the video spans its container.
     */
    override val layoutWidth: MNDimen = MNDimen.MATCH_PARENT
    override val layoutHeight: MNDimen = MNDimen.fromDimensionRes(R.dimen.video_attachment_post_height)
    override val topBarMarginTop: MNDimen = MNDimen.fromDimensionRes(R.dimen.small_gap)
    override val topBarMarginEnd: MNDimen = MNDimen.fromDimensionRes(R.dimen.small_gap)
    override val thumbnailPlayIconSize: Int = 48
    override val topBarIconsSize: Int = 30
    override val topBarIconsMargin: MNDimen = MNDimen.fromDimensionRes(R.dimen.tiny_gap)
    override val processingStatusIconSize: Int = 30
    override val processingTextStyleResId: Int = android.R.style.TextAppearance_Material_Body2
    override val processingTextHorizontalPadding: MNDimen = MNDimen.fromDimensionRes(R.dimen.small_gap)

    /**
     * Always white; the theme passed in is ignored.
     */
    override fun computeProcessingText(themeData: ThemeData): MNColor = MNColor.white
}
