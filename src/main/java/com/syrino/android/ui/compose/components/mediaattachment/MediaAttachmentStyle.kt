/*
 * Three sizes, which MediaAttachmentComponent maps to link, file and image styles.
 */
package com.syrino.android.ui.compose.components.mediaattachment

sealed class MediaAttachmentStyle {
    object Small : MediaAttachmentStyle()
    object Medium : MediaAttachmentStyle()
    object Large : MediaAttachmentStyle()
}
