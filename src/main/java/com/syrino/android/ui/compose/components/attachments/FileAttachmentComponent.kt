/*
 * Renders a file attachment as a card with a 1dp border and rounded corners, coloured from
 * MNTheme, whose corner radius and minimum width come from the style's size. FileAttachmentContent
 * lays out the inside from the same style and model. The preview passes each style from
 * FileAttachmentStyleProvider to FileAttachmentPreviewContent inside MNTheme.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTheme

@Composable
fun FileAttachmentComponent(
    model: FileAttachmentModel,
    modifier: Modifier = Modifier,
    style: FileAttachmentStyle = FileAttachmentStyle(FileAttachmentSize.Medium),
) {
    // widthIn sets a floor, and width(IntrinsicSize.Max) then sizes the card to its content's
    // widest intrinsic width. With Medium, content 200dp wide gives a 280dp card, while 350dp
    // content gives 350dp if the parent allows it.
    Card(
        modifier = modifier
            .widthIn(min = style.size.minWidth)
            .width(IntrinsicSize.Max),
        shape = RoundedCornerShape(style.size.cornerRadius),
        backgroundColor = MNTheme.colors.fill,
        border = BorderStroke(1.dp, MNTheme.colors.border),
    ) {
        FileAttachmentContent(style, model)
    }
}

@Preview
@Composable
fun Preview(
    @PreviewParameter(FileAttachmentStyleProvider::class) style: FileAttachmentStyle,
) {
    MNTheme {
        FileAttachmentPreviewContent(style)
    }
}
