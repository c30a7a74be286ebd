/*
 * Sizes, margins and text settings that a video attachment view reads for its layout, its top bar
 * icons, its play icon and its processing state.
 */
package com.syrino.android.features.media.attachments.video.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.json.ThemeData

interface VideoAttachmentComponentStyle {
    val layoutWidth: MNDimen
    val layoutHeight: MNDimen
    val topBarMarginTop: MNDimen
    val topBarMarginEnd: MNDimen
    val thumbnailPlayIconSize: Int
    val topBarIconsSize: Int
    val topBarIconsMargin: MNDimen
    val processingStatusIconSize: Int
    val processingTextStyleResId: Int
    val processingTextHorizontalPadding: MNDimen
    /**
     * Picks the processing text color from the theme data it is given.
     */
    fun computeProcessingText(themeData: ThemeData): MNColor
}
