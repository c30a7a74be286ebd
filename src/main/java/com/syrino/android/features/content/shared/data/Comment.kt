/*
 * Wraps one CommentData record together with the PostCard it belongs to, exposing mostly
 * read-through views of the record plus a few counters that can drift from it after local actions.
 * Instances come from create, which runs initializeDynamicProperties to copy the counts, wrap each
 * latest reply in its own Comment on the same card, and build a full-size image path. empty skips
 * that step. The attachment checks feed both openAttachedMedia and toAttachment, but the two use
 * different priority orders. Cheering changes the local count and the current User before the
 * network call returns.
 */
package com.syrino.android.features.content.shared.data

import android.content.Context

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getAttributionTitleWithFallback
import com.syrino.android.extensions.iff
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.Embeddable
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.ViewImageDialog

import timber.log.Timber

@Suppress("TooManyFunctions")
class Comment private constructor(
    val card: PostCard,
    private val commentData: CommentData,
) : Embeddable {

    /**
     * Zero until initializeDynamicProperties copies it from the record; toggleCheer then moves it
     * by one per call, so it can differ from commentData.cheerCount.
     */
    var cheerCount: Int = 0
        private set

    /**
     * Unlike the other counters, any caller can set this; hasMoreReplies compares it with the
     * number of loaded replies.
     */
    var replyCount: Int = 0

    var latestReplies: List<Comment> = emptyList()
        private set

    /**
     * Stays empty when the comment has no image, or when it was built by empty().
     */
    var fullSizeImageUrl: String = ""
        private set

    val createdAt get() = commentData.createdAt

    fun getCreatedAtRelative(context: Context): String =
        TimeWizard.formatRelative(createdAt, context = context)

    val creator get() = commentData.user

    val creatorId get() = creator.id

    val creatorSegmentText: MNString
        get() = creator.getAttributionTitleWithFallback(card.owningSpaceId)

    /**
     * Yields 0 for top-level comments and 1 for any reply, since only replyToId is checked.
     */
    val depth get() = iff(isParent, 0, 1)

    val embeddedLink get() = commentData.embeddedLink

    val files get() = commentData.files

    override val hasAttachment: Boolean
        get() = hasEmbeddedLink || hasFiles || hasImage || hasVideo

    val hasEmbeddedLink get() = !commentData.embeddedLink.isEmpty()

    val hasFiles get() = !commentData.files.isEmpty()

    val hasImage get() = commentData.imageUrl.isNotBlank()

    /**
     * For example, replyCount 7 with 3 loaded replies gives true, and replyCount 3 with 3 loaded
     * gives false.
     */
    val hasMoreReplies get() = replyCount > latestRepliesCount

    val hasText get() = commentData.text.isNotBlank()

    /**
     * Read from the current User rather than the record, so a toggleCheer call shows up here at
     * once.
     */
    val hasUserCheered get() = User.current().hasCheeredComment(commentData.id)

    val hasUserReplied get() = User.current().hasRepliedToComment(id)

    val hasVideo get() = video.isNotEmpty()

    val id get() = commentData.id

    /**
     * Builds a new AssetData on every read, so changes to the returned object are not kept.
     */
    val imageAsAsset
        get() = AssetData().apply {
            id = commentData.imageId
            assetUrl = commentData.imageUrl
            isImage = true
        }

    val imageUrl get() = commentData.imageUrl

    val latestRepliesCount: Int get() = latestReplies.size

    val parentId get() = commentData.replyToId

    val predictedCompletionTime get() = video.predictedCompletionTime

    val shareLink get() = commentData.link

    val text get() = commentData.text

    val updatedAt get() = commentData.updatedAt

    val video get() = commentData.video

    val isEmpty get() = commentData.isEmpty()

    val isOriginalPoster get() = commentData.user.id == card.creator.id

    /**
     * Any negative replyToId marks a top-level comment, while zero or above counts as a reply.
     */
    val isParent get() = commentData.replyToId <= -1

    val isReply get() = !isParent

    val isUserComment get() = User.current().isSelf(commentData.user)

    val isUserPost get() = card.isCurrentUserPost

    /**
     * Exact, case-sensitive match; any other status reads as not processing.
     */
    val isVideoProcessing
        get() = video.status == "processing"

    /*
    Data Initialization
     */

    fun initializeDynamicProperties() {
        // Calling this again resets any local cheer changes and rebuilds latestReplies. Each reply
        // goes through create, so nested replies are initialised the same way.
        cheerCount = commentData.cheerCount
        replyCount = commentData.replyCount
        latestReplies = commentData.latestReplies.map { create(card, it) }

        if (hasImage) {
            // Asks ImgUtil for a path fit within 2048 by 2048, used later by the image dialog.
            fullSizeImageUrl = ImgUtil.generateImagePath(
                path = commentData.imageUrl,
                width = 2048,
                height = 2048,
                fit = ImageScale.FIT,
            )
        }
    }

    /*
    Logic
     */

    fun openAttachedMedia() {
        // Priority is link, then image, then file; a comment with only a video falls through to
        // the no-op branch.
        when {
            hasEmbeddedLink -> {
                Timber.d("Launching Embedded Link...")
                AppUtil.launchBrowser(embeddedLink.url)
            }

            hasImage -> {
                Timber.d("Opening Larger Image...")
                FragmentNavigator.showDialog(
                    ViewImageDialog.createUsingUrl(fullSizeImageUrl)
                )
            }

            hasFiles -> {
                Timber.d("Starting File Download...")
                // Only the first file is downloaded, even when several are attached.
                AssetHandler.downloadFileInBackground(files.first())
            }

            else -> {
                //no op
            }
        }
    }

    /**
     * The direction comes from the current User's cheer state. The count and User state change
     * before the request, and onComplete runs on both the success and the failure callback;
     * neither path reverts the local change.
     */
    fun toggleCheer(handler: SubscriptionHandler, onComplete: MNAction) {
        if (hasUserCheered) {
            Timber.d("Un-Cheering Comment [$id]...")
            cheerCount--
            User.current().toggleCommentCheer(id, false)
            NetworkPresenter.unCheerComment(
                handler,
                card.postId,
                id,
                { MNCallback.safeInvoke(onComplete) },
                { MNCallback.safeInvoke(onComplete) }
            )
        } else {
            Timber.d("Cheering Comment [$id]...")
            cheerCount++
            User.current().toggleCommentCheer(id, true)
            NetworkPresenter.cheerComment(
                handler,
                card.postId,
                id,
                { MNCallback.safeInvoke(onComplete) },
                { MNCallback.safeInvoke(onComplete) }
            )
        }
    }

    fun updateVideoStatus(status: String) {
        if (hasVideo) {
            // Mutates the video object held by the record, so hasVideo is checked first and the
            // call is ignored otherwise.
            video.status = status
        }
    }

    /*
    Conversion
     */

    override fun toAttachment(): BaseAttachment = when {
        // Priority here is video, image, files, link, which differs from openAttachedMedia.
        hasVideo -> VideoAttachment.create(this)
        hasImage -> ImageAttachment.create(this)
        hasFiles -> FileAttachment.create(this)
        hasEmbeddedLink -> embeddedLink.toAttachment()
        else -> EmptyAttachment()
    }

    @Suppress("StringShouldBeRawString")
    override fun toString() = "Comment { id: $id, parentId: $parentId, author: { ${creator.fullName}, ${creator.id} }, text: '$text' }"

    companion object {

        @JvmStatic
        fun create(card: PostCard, data: CommentData): Comment {
            // The constructor is private, so this is the path that fills the counters, replies and
            // full-size URL.
            return Comment(card, data).apply { initializeDynamicProperties() }
        }

        fun empty(): Comment {
            // No initialisation runs here, so the counters are zero and latestReplies and
            // fullSizeImageUrl are empty.
            return Comment(PostCard.empty(), CommentData())
        }
    }

}
