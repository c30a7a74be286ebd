package com.syrino.android.ui.compose.components.mediaattachment

/** Content descriptions that mark a media attachment and its kind, for accessibility and tests. */
const val CONTENT_DESCRIPTION = "Media Attachment"
/**
 * Tests and accessibility services find attachments by these exact strings.
 */
const val IMAGE_ATTACHMENT_TAG = "Image Attachment"
const val FILE_ATTACHMENT_TAG = "File Attachment"
