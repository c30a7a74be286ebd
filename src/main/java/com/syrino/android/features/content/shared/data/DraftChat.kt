/*
 * A draft for chat messages that allows only new text and new attachments: every
 * existing-attachment flag is false, and each existing-asset getter returns a new empty object.
 */
package com.syrino.android.features.content.shared.data

import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.VideoAssetData

class DraftChat : BaseDraft() {

    override val isDirty: Boolean
        get() = content.isNotBlank() || isAttachmentDirty

    override fun updateContent(input: String) {
        // Trimming means whitespace-only input leaves isDirty false unless an attachment changed.
        content = input.trim()
    }

    override val supportsVideoAttachment = false
    override val supportsMainImageAsset = false
    override val hasExistingImage = false
    override val hasExistingFile = false
    override val hasExistingVideo = false
    override val hasExistingLink = false

    override val existingImage get() = AssetData()
    override val existingFile get() = AssetData()
    override val existingVideo get() = VideoAssetData()
    override val existingLink get() = EmbeddedLinkData()

    override val videoAssetStyle = ""
    override val imageAssetStyle = "comment"

    override fun finalizeContent(): String = content
}
