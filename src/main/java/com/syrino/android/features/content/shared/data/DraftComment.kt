/*
 * Holds the one comment draft the app works on at a time, stored in DraftRepository under a single
 * shared key. The draft can be a new top-level comment, a reply, or an edit of an existing
 * comment. The companion factories replace the stored draft and set postId plus either
 * replyingToComment or original. current creates an empty draft when none is stored.
 * Existing-attachment answers come from original. commit uploads any pending asset first, then
 * creates or updates through NetworkPresenter. finishCommit unlinks the draft from its post and
 * comments before passing the server data on.
 */
package com.syrino.android.features.content.shared.data

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.extensions.isNull
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.models.utils.MentionUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

import timber.log.Timber

class DraftComment : BaseDraft() {

    /**
     * -1 means no target post; finishCommit sets it back to this.
     */
    var postId = -1L
    var original = Comment.empty()
        private set
    var replyingToComment = Comment.empty()
        private set

    /**
     * True whenever replyingToComment is set, which includes edits given a parentComment.
     */
    val isReply get() = !replyingToComment.isEmpty
    val replyingToName get() = if (isReply) replyingToComment.creator.firstName else ""
    val originalId get() = original.id

    /**
     * Applies thumbnail data pushed for a video asset. A new upload with the matching id takes
     * precedence, then the existing video unless it is marked for deletion. notifyAssetChange
     * fires whenever the draft has any video, even if neither id matched.
     */
    fun realtimeAssetUpdate(externalAssetId: Long, thumbnailAssetId: Long, thumbnailUrl: String) {
        if (hasAnyVideo) {
            when {
                newVideoAsset.id == externalAssetId -> {
                    newVideoAsset.thumbnailId = thumbnailAssetId
                    newVideoAsset.thumbnailUrl = thumbnailUrl
                }

                !deleteExistingAttachment && existingVideo.id == externalAssetId -> {
                    existingVideo.thumbnailId = thumbnailAssetId
                    existingVideo.thumbnailUrl = thumbnailUrl
                }
            }

            notifyAssetChange()
        }
    }

    /**
     * When editing, text counts as dirty only if it differs from the original, so restoring the
     * original text clears it. A new draft is dirty with any non-blank text, including the mention
     * prefilled by createReply.
     */
    override val isDirty get() = when (isEditing) {
        true -> content != original.text || isAttachmentDirty || isCaptionsDirty
        else -> content.isNotBlank() || isAttachmentDirty || isCaptionsDirty
    }

    override val hasExistingFile: Boolean
        get() = original.hasFiles

    override val hasExistingImage: Boolean
        get() = original.hasImage

    override val hasExistingVideo: Boolean
        get() = original.hasVideo

    override val hasExistingLink: Boolean
        get() = original.hasEmbeddedLink

    override val existingImage: AssetData
        get() = original.imageAsAsset

    /**
     * Only valid while hasExistingFile is true, since first() throws on an empty list.
     */
    override val existingFile: AssetData
        get() = original.files.first()

    override val existingVideo: VideoAssetData
        get() = original.video

    override val existingLink: EmbeddedLinkData
        get() = original.embeddedLink

    override val supportsVideoAttachment: Boolean
        get() = Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.NATIVE_VIDEOS_IN_COMMENTS)

    override val supportsMainImageAsset = false

    override val videoAssetStyle = "comment_video"

    /**
     * The image style switches to "post_description" whenever the draft holds any video.
     */
    override val imageAssetStyle: String
        get() = if (hasAnyVideo) "post_description" else "comment"

    /**
     * With a video present, a newly uploaded asset wins over the existing one; otherwise the base
     * draft decides.
     */
    override fun toAttachment(): BaseAttachment {
        if (hasAnyVideo) {
            return if (hasUploadedVideoAsset) {
                VideoAttachment.create(newVideoAsset)
            } else {
                VideoAttachment.create(existingVideo)
            }
        }
        return super.toAttachment()
    }

    companion object {
        /**
         * Every factory writes under this one key, so starting any new draft discards the previous
         * one.
         */
        val draftRepositoryKey = DraftRepository.generateKey()

        @JvmStatic
        fun create(postId: Long) {
            Timber.d("Creating a new Draft Comment")
            DraftRepository.set(draftRepositoryKey, DraftComment().apply { this.postId = postId })
        }

        fun createReply(postId: Long, targetComment: Comment) {
            Timber.d("Creating a new Draft Reply Comment. Replying To: ${targetComment.id}")
            DraftRepository.set(
                Companion.draftRepositoryKey,
                DraftComment().apply {
                    this.postId = postId
                    replyingToComment = targetComment
                    // Replying to a reply prefills a mention of that reply's author plus a
                    // trailing space. Replying to a top-level comment starts empty.
                    if (!targetComment.isParent) {
                        content = MentionUtil.createMentionAnchor(
                            Network.current().id,
                            targetComment.creatorId,
                            targetComment.creator.fullName
                        ) + " "
                    }
                }
            )
        }

        @JvmStatic
        fun edit(postId: Long, comment: Comment, parentComment: Comment? = null) {
            Timber.d("Creating a new Draft Comment for Edit (Comment ID: ${comment.id})")
            DraftRepository.set(Companion.draftRepositoryKey,
                DraftComment().apply {
                    this.postId = postId
                    original = comment
                    // Seeding content from the original keeps isDirty false until the user changes
                    // something.
                    content = original.text
                    isEditing = true

                    if (parentComment != null) {
                        replyingToComment = parentComment
                    }

                    // Copied from the edited comment's video, so the draft starts with that
                    // video's captions setting.
                    isCaptionsEnabled = existingVideo.isCaptionsEnabled
                }
            )
        }

        @JvmStatic
        val current: DraftComment
            @JvmName("current")
            get() {
                // Stores a new draft first, so the getter never finds the key unset afterwards.
                if (DraftRepository.get(draftRepositoryKey).isNull()) {
                    DraftRepository.set(draftRepositoryKey, DraftComment())
                }

                // If the stored value is some other type, a new unstored draft is returned
                // instead.
                return DraftRepository.get(draftRepositoryKey) as? DraftComment ?: DraftComment()
            }

        @JvmStatic
        fun clear() {
            Timber.d("Clearing Draft Comment")
            // Replaces the stored draft with a new one rather than removing the key.
            DraftRepository.set(draftRepositoryKey, DraftComment())
        }
    }

    fun commit(handler: SubscriptionHandler, onSuccess: MNConsumer<CommentData>, onError: MNConsumer<CommandError>) {
        // Analytics are sent only for new comments, not edits.
        if (!isEditing) LegacyAnalytics.sendGAEvent("user_content_interaction", "create_comment", postId.toString())
        Timber.d("Starting Draft Comment Commit...")

        // Sends the draft to the server and resets it once the comment is saved
        val commitAction = MNAction {
            // Both create and update send their result through finishCommit before onSuccess.
            val onCommitted = MNConsumer<CommentData> { data -> finishCommit(data, onSuccess) }
            if (isEditing) {
                NetworkPresenter.updateComment(handler, this, onCommitted, onError)
            } else {
                NetworkPresenter.createComment(handler, this, onCommitted, onError)
            }
        }

        Timber.d("Executing Draft Pre-Commit Operations...")

        when (hasPendingAsset) {
            true -> {
                Timber.d("Uploading Pending Asset...")
                // Captured before the upload starts, so the callback acts on the state from before
                // the upload.
                val hasPendingImageAsset = hasPendingImageAsset
                uploadAsset(
                    handler,
                    {
                        // On success, listeners are notified before the commit request is sent.
                        notifyAssetChange()
                        MNCallback.safeInvoke(commitAction)
                    },
                    { error ->
                        if (error != null) {
                            MNCallback.safeInvoke(onError, error)
                        } else {
                            if (!hasPendingImageAsset) notifyAssetChange()
                            MNCallback.safeInvoke(commitAction)
                        }
                    }
                )
            }
            else -> {
                Timber.d("No pre-commit operations needed.")
                MNCallback.safeInvoke(commitAction)
            }
        }
    }

    fun finishCommit(data: CommentData, consumer: MNConsumer<CommentData>) {
        Timber.d("Executing Draft Post-Commit Operations")
        // Only the post and comment links are reset; content and isEditing stay until clear or a
        // factory replaces the draft.
        postId = -1L
        original = Comment.empty()
        replyingToComment = Comment.empty()
        Timber.d("Post-Commit Operations Complete...")
        MNCallback.safeInvoke(consumer, data)
    }
}
