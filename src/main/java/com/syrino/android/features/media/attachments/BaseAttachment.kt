package com.syrino.android.features.media.attachments

import com.syrino.android.features.media.constants.AssetStatus

/**
 * The common type of everything a post, comment or draft can carry as its single attachment.
 */
abstract class BaseAttachment
{
    /**
     * One of the AssetStatus values; an attachment not built from an asset stays "empty".
     */
    @AssetStatus
    var assetStatus: String = AssetStatus.EMPTY
}
