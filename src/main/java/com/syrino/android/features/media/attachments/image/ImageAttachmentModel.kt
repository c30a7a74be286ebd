/*
 * Gives the image component its attachment, URL and draft-based settings. Each draft property
 * looks the draft up in DraftRepository by this model's key on every access. An aspect ratio of
 * -1, on the attachment or on a DraftQuickPost, means no override.
 */
package com.syrino.android.features.media.attachments.image

import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.media.attachments.BaseAttachmentModel

class ImageAttachmentModel : BaseAttachmentModel<ImageAttachmentModel>()
{
    val imageUrl:String
        get() = imageAttachment.imageUrl

    val imageAttachment:ImageAttachment
        get() = attachment as ImageAttachment

    val hasDraftAspectRatioOverride: Boolean
        get()
        {
            // A missing draft, or a draft that is not a DraftQuickPost, counts as no override.
            val draftQuickPost = DraftRepository.get(draftRepositoryKey) as? DraftQuickPost
            return draftQuickPost != null && draftQuickPost.imageAspectRatio != -1f
        }

    val hasAttachmentAspectRatioOverride: Boolean
        get() = imageAttachment.aspectRatio != -1f

    val draftAspectRatioOverride: Float
        get()
        {
            val draftQuickPost = DraftRepository.get(draftRepositoryKey) as? DraftQuickPost
            // Returns -1 when there is no quick-post draft, the same value
            // hasDraftAspectRatioOverride treats as no override.
            return draftQuickPost?.imageAspectRatio ?: -1f
        }

    /**
     * Shown only while editing is allowed and the draft is a quick post.
     */
    val showMakeBackgroundSelection: Boolean
        get() = allowEdit && DraftRepository.get(draftRepositoryKey) is DraftQuickPost
}
