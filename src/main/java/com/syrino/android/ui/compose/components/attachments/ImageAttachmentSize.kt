package com.syrino.android.ui.compose.components.attachments

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Card sizes for an image attachment, matching the widths of the file attachment sizes.
 */
sealed interface ImageAttachmentSize {
    val minWidth: Dp
    val cornerRadius: Dp

    object Small : ImageAttachmentSize {
        /**
         * Small and Medium are identical: 280 dp wide with an 8 dp radius. Only Large is wider, at
         * 328 dp.
         */
        override val minWidth = 280.dp
        override val cornerRadius = 8.dp
    }

    object Medium : ImageAttachmentSize {
        override val minWidth = 280.dp
        override val cornerRadius = 8.dp
    }

    object Large : ImageAttachmentSize {
        override val minWidth = 328.dp
        override val cornerRadius = 8.dp
    }
}
