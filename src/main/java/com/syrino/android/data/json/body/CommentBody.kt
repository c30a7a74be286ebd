/*
 * Builds the comment request body from a DraftComment and chooses one attachment field to fill:
 * asset ids for videos and files, the image id for images, or the embedded link id. A changed
 * attachment is taken from the new upload or link, while an unchanged one is sent again from the
 * original comment. Fields that are not set stay null.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.content.shared.data.DraftComment

class CommentBody private constructor()
{
    @SerializedName("image_id")
    private var imageId: Long? = null

    @SerializedName("text")
    private var text: String? = null

    @SerializedName("asset_ids")
    private var assetIds: List<Long>? = null

    @SerializedName("captions_enabled_asset_ids")
    private var captionsEnabledAssetIds: List<Long>? = null

    @SerializedName("embedded_link_id")
    private var linkId: Long? = null

    @SerializedName("supports_native_video_in_post_comments")
    private var supportsNativeVideoComments: Boolean? = null

    companion object
    {
        @JvmStatic
        fun createFromDraft(draft: DraftComment): CommentBody
        {
            // The text is set from the draft whatever the state of the attachment.
            val commentBody = CommentBody().apply {
                text = draft.finalizeContent()
            }

            // isAttachmentDirty decides between the draft's new attachment and the original
            // comment's existing one.
            if (draft.isAttachmentDirty)
            {
                // Branches are checked in order and only the first match runs; when none matches,
                // the body carries only the text and the flag.
                when
                {
                    draft.hasUploadedVideoAsset ->
                    {
                        commentBody.assetIds = listOf(draft.newVideoAsset.id)

                        if (draft.isCaptionsEnabled)
                            // The captions list reuses the same one-id list, so the video id
                            // appears in both asset_ids and captions_enabled_asset_ids.
                            commentBody.captionsEnabledAssetIds = commentBody.assetIds
                    }

                    draft.hasUploadedImageAsset ->
                    {
                        // When the draft also has a video, only that existing video's id goes in
                        // asset_ids; imageId is set only when there is no video.
                        if (draft.hasAnyVideo)
                        {
                            commentBody.assetIds = listOf(draft.existingVideo.id)

                            if (draft.isCaptionsEnabled)
                                commentBody.captionsEnabledAssetIds = commentBody.assetIds
                        } else
                        {
                            commentBody.imageId = draft.newAsset.id
                        }
                    }

                    draft.hasUploadedFileAsset ->
                    {
                        commentBody.assetIds = listOf(draft.newAsset.id)
                    }

                    draft.hasResolvedLink ->
                    {
                        commentBody.linkId = draft.newLink.id
                    }

                    draft.deleteExistingAttachment ->
                    {
                        // no need to include anything in the body
                    }
                }
            } else
            {
                // Same order of checks as above, but the ids come from the original comment so an
                // unchanged attachment is kept.
                when
                {
                    draft.hasExistingVideo ->
                    {
                        commentBody.assetIds = listOf(draft.original.video.id)

                        if (draft.isCaptionsEnabled)
                            commentBody.captionsEnabledAssetIds = commentBody.assetIds
                    }

                    draft.hasExistingImage ->
                    {
                        commentBody.imageId = draft.original.imageAsAsset.id
                    }

                    draft.hasExistingFile ->
                    {
                        // Only the id of the first original file is sent.
                        commentBody.assetIds = listOf(draft.original.files.first().id)
                    }

                    draft.hasExistingLink ->
                    {
                        commentBody.linkId = draft.original.embeddedLink.id
                    }
                }
            }

            // The native-video support flag is set only when the current network enables
            // NATIVE_VIDEOS_IN_COMMENTS; otherwise it stays null.
            if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.NATIVE_VIDEOS_IN_COMMENTS)) {
                commentBody.supportsNativeVideoComments = true
            }

            return commentBody
        }
    }
}
