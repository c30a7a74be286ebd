/*
 * Sizes a video attachment shown in a comment. Width and height are fixed by dimension resources,
 * the top bar and padding use tiny gaps, and the icons and caption text are smaller than in the
 * post style.
 */
package com.syrino.android.features.media.attachments.video.styles

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.json.ThemeData

/**
 * A video in a comment or its composer: a small fixed-size thumbnail with small icons.
 */
class CommentVideoAttachmentComponentStyle : VideoAttachmentComponentStyle {
    override val layoutWidth: MNDimen = MNDimen.fromDimensionRes(R.dimen.video_attachment_comment_width)
    override val layoutHeight: MNDimen = MNDimen.fromDimensionRes(R.dimen.video_attachment_comment_height)
    override val topBarMarginTop: MNDimen = MNDimen.fromDimensionRes(R.dimen.tiny_gap)
    override val topBarMarginEnd: MNDimen = MNDimen.fromDimensionRes(R.dimen.tiny_gap)
    /**
     * The play icon is 30 here against the post style's 48; the top-bar and processing icons are
     * 20 against 30.
     */
    override val thumbnailPlayIconSize: Int = 30
    override val topBarIconsSize: Int = 20
    override val topBarIconsMargin: MNDimen = MNDimen.fromDimensionRes(R.dimen.tiny_gap)
    override val processingStatusIconSize: Int = 20
    override val processingTextStyleResId: Int = android.R.style.TextAppearance_Material_Caption
    override val processingTextHorizontalPadding: MNDimen = MNDimen.fromDimensionRes(R.dimen.tiny_gap)

    /**
     * The processing text is always white whatever the theme; themeData is never read.
     */
    override fun computeProcessingText(themeData: ThemeData): MNColor = MNColor.white
}
