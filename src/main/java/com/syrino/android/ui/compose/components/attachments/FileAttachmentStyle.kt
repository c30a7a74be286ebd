/*
 * Wraps the chosen FileAttachmentSize so components take one style argument.
 */
package com.syrino.android.ui.compose.components.attachments

import javax.annotation.concurrent.Immutable

@Immutable
open class FileAttachmentStyle(
    val size: FileAttachmentSize,
)
