/*
 * Builds the inside of a file attachment card and supplies its previews. FileAttachmentContent
 * places a tinted upload-file icon beside a column that holds the file name over the subtitle. The
 * padding, icon size and both text styles come from the style's size. FileAttachmentPreviewContent
 * passes sample data through FileAttachmentComponent, and FileAttachmentStyleProvider gives it one
 * style per size, so each size gets its own preview.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * The inside of a file attachment card: the file icon in the model's colour, then the file name
 * over the subtitle, sized by the style.
 */
@Composable
fun FileAttachmentContent(style: FileAttachmentStyle, model: FileAttachmentModel) {
    val size = style.size
    // The same size.padding serves as the row's outer padding and as the gap between icon and
    // text, so changing it moves both.
    Row(
        modifier = Modifier.padding(size.padding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(size.padding),
    ) {
        // The drawable is the same upload-file icon for every file; only its tint comes from the
        // model.
        IconComponent(
            model = IconModel(
                iconResourceId = R.drawable.ic_upload_file,
                iconTint = model.iconColor.get(),
                contentDescription = MNString.EMPTY,
            ),
            modifier = Modifier.size(size.iconSize),
        )
        Column(verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing025)) {
            // Both lines are limited to one line with an ellipsis, so a long file name is cut
            // short instead of pushing the subtitle down. The name uses the primary text colour
            // and the subtitle the secondary.
            TextComponent(
                model = TextModel(
                    text = model.fileName,
                    textColor = MNTheme.colors.textPrimary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                ),
                style = size.getFilenameTextStyle(),
            )
            TextComponent(
                model = TextModel(
                    text = model.subtitle,
                    textColor = MNTheme.colors.textSecondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                ),
                style = size.getSubtitleTextStyle(),
            )
        }
    }
}

/**
 * The preview card of one style.
 */
@Composable
fun FileAttachmentPreviewContent(style: FileAttachmentStyle) {
    // The sample is a PDF name with a type-and-size subtitle and a black icon, drawn through
    // FileAttachmentComponent in the given style.
    FileAttachmentComponent(
        model = FileAttachmentModel(
            fileName = MNString.fromString("Document.pdf"),
            subtitle = MNString.fromString("PDF - 1.2 MB"),
            iconColor = MNColor.black,
        ),
        style = style,
    )
}

/**
 * One preview per file attachment size.
 */
class FileAttachmentStyleProvider : PreviewParameterProvider<FileAttachmentStyle> {
    /**
     * Each entry makes the preview render once, for Small, Medium and Large in turn.
     */
    override val values = sequenceOf(
        FileAttachmentStyle(FileAttachmentSize.Small),
        FileAttachmentStyle(FileAttachmentSize.Medium),
        FileAttachmentStyle(FileAttachmentSize.Large),
    )
}
