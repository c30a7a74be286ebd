/*
 * Renders an image attachment as a borderless card with rounded corners, coloured from MNTheme.
 * The style's sizes supply only the minimum width and corner radius, and ImageAttachmentContent
 * receives just the model.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.app.theme.MNTheme

@Composable
fun ImageAttachmentComponent(
    model: ImageAttachmentModel,
    modifier: Modifier = Modifier,
    style: ImageAttachmentStyle = ImageAttachmentStyle(ImageAttachmentSize.Medium)
) {
    val sizes = style.sizes

    // Uses the same width rule as the file card: never narrower than minWidth, otherwise as wide
    // as the content's maximum intrinsic width.
    Card(
        modifier = modifier
            .widthIn(min = sizes.minWidth)
            .width(IntrinsicSize.Max),
        shape = RoundedCornerShape(sizes.cornerRadius),
        backgroundColor = MNTheme.colors.fill,
    ) {
        ImageAttachmentContent(model)
    }
}
