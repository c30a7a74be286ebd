package com.syrino.android.features.media.attachments.file

import com.syrino.android.models.utils.UrlUtil

/**
 * Opens a file attachment's URL the way the app opens any link.
 */
fun openFileUrl(fileUrl: String)
{
    // Same path that BaseAttachmentModel.onLink uses for link attachments.
    UrlUtil.handleUrl(fileUrl)
}
