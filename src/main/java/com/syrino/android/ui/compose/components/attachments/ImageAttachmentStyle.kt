/*
 * Holds the size an image attachment card is drawn with.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.runtime.Immutable

@Immutable
open class ImageAttachmentStyle(
    val sizes: ImageAttachmentSize,
)
