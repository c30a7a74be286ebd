package com.syrino.android.features.content.shared.data

import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.VideoAssetData

/**
 * Stands in where no draft is stored: it takes no attachments, has no existing assets and is
 * never dirty.
 */
class EmptyDraft : BaseDraft() {

    override val isDirty: Boolean = false

    override val supportsVideoAttachment = false
    override val supportsMainImageAsset = false
    override val hasExistingImage = false
    override val hasExistingFile = false
    override val hasExistingVideo = false
    override val hasExistingLink = false

    /**
     * A new empty object is built on every read, so no caller shares one.
     */
    override val existingImage get() = AssetData()
    override val existingFile get() = AssetData()
    override val existingVideo get() = VideoAssetData()
    override val existingLink get() = EmbeddedLinkData()

    /**
     * No attachments are supported, so no asset style applies.
     */
    override val videoAssetStyle = ""
    override val imageAssetStyle = ""
}
