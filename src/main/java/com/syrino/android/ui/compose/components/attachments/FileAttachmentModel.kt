/*
 * Holds the display data for a file attachment card. fromAttachment wraps the attachment's raw
 * file name with MNString.fromString and passes its subtitle and icon colour through unchanged.
 */
package com.syrino.android.ui.compose.components.attachments

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.file.FileAttachment

data class FileAttachmentModel(
    val fileName: MNString,
    val subtitle: MNString,
    val iconColor: MNColor,
) {
    companion object {
        fun fromAttachment(attachment: FileAttachment) = FileAttachmentModel(
            fileName = MNString.fromString(attachment.fileName),
            subtitle = attachment.subtitle,
            iconColor = attachment.iconColor
        )
    }
}
