package com.syrino.android.features.media.attachments

import androidx.annotation.DrawableRes

/**
 * The model of [MediaAttachmentComposite]: any attachment, shown by the component of its kind.
 */
@Suppress("UNCHECKED_CAST")
class MediaAttachmentModel : BaseAttachmentModel<MediaAttachmentModel>()
{
    /**
     * Returns this model so calls chain. MediaAttachmentComposite copies the value into the
     * child's model.
     */
    fun setHasRoundedCorners(hasRoundedCorners: Boolean): MediaAttachmentModel = apply {
        this.hasRoundedCorners = hasRoundedCorners
    }

    fun setPreloadPlaceholderDrawableRes(@DrawableRes drawableRes: Int): MediaAttachmentModel = apply {
        preloadPlaceholderDrawableRes = drawableRes
    }
}
