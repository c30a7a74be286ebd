package com.syrino.android.features.content.shared.data

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.jvm.JvmStatic

/**
 * A tip or question draft; it takes one image, video, file or link. A new draft is kept in the
 * shared preferences, questions under their own key, so it can be recovered later.
 */
class DraftQuickPost private constructor() : DraftPost<QuickPostCard>() {

    /**
     * An empty card stands for a new draft; edit replaces it with the post being changed.
     */
    override var originalPost = QuickPostCard.empty()

    /**
     * "tip" unless create(draftPost, type) sets another type.
     */
    override var postType: String = "tip"

    /**
     * Picks the shared preferences key and adds the question tag.
     */
    var isQuestion: Boolean = false

    /**
     * A cropped image keeps [imageAspectRatio]; an uncropped one is shown as the background.
     */
    var hasCroppedImage: Boolean = false

    /**
     * -1 means no ratio was chosen for the image.
     */
    var imageAspectRatio: Float = -1f

    /**
     * A background image needs an image that was not cropped.
     */
    val hasBackgroundImage: Boolean get() = hasAnyImage && !hasCroppedImage

    override val supportsMainImageAsset: Boolean = true

    override val supportsVideoAttachment: Boolean = true

    /**
     * An image that comes with a video attachment is not counted as an existing image.
     */
    override val hasExistingImage: Boolean get() = originalPost.hasMainImage() && !originalPost.hasVideoAttachment

    override val hasExistingVideo: Boolean get() = originalPost.hasVideoAttachment

    override val hasExistingFile: Boolean get() = originalPost.hasFileAttachment

    override val hasExistingLink: Boolean get() = originalPost.hasEmbeddedLink

    override val imageAssetStyle: String = "post"

    override val videoAssetStyle: String = "post"

    override val existingImage: AssetData get() = originalPost.mainImageAsAsset

    override val existingVideo: VideoAssetData get() = originalPost.videoAsAsset

    override val existingFile: AssetData get() = originalPost.getFirstFileAttachment()

    override val existingLink: EmbeddedLinkData get() = originalPost.embeddedLink

    /** Keeps this draft in the shared preferences under its kind's key, where recoverFromSharedPrefs finds it. */
    fun saveToSharedPrefs() {
        // The key depends on isQuestion, so a tip draft and a question draft are stored apart and
        // never overwrite each other.
        SharedPrefUtil.putString(SharedPrefsConfig.getDraftPostKey(isQuestion), JsonConverter.serializeDraftQuickPost(this))
    }

    fun setupQuestion() {
        // Only sets the flag; postType stays as it was.
        isQuestion = true
    }

    /**
     * A question carries the question tag after the owning space tag.
     */
    override fun getTagsList(): List<Tag> =
        listOfNotNull(
            owningSpaceTag.takeIf { it.isNotEmpty() },
            Tag.createQuestion().takeIf { isQuestion }
        )

    override fun commit(handler: SubscriptionHandler, onSuccess: MNConsumer<PostData>, onError: MNConsumer<CommandError>) {
        // An edit updates the original post and a new draft creates one; both hand the resulting
        // post to onSuccess.
        if (isEditing) {
            NetworkPresenter.updatePost(handler, this, { postData -> onSuccess.accept(postData) }, onError)
        } else {
            NetworkPresenter.post(handler, this, { postData -> onSuccess.accept(postData) }, onError)
        }
    }

    override fun attachAsset(handler: SubscriptionHandler,
                             onSuccess: MNAction,
                             onError: MNConsumer<CommandError>,
                             localFileInfo: LocalFileInfo) {
        // uploadAsset is given no file, so the pending asset has to be set first.
        setPendingAsset(localFileInfo)
        uploadAsset(handler, onSuccess, onError)
    }

    companion object {

        @JvmStatic
        fun create(): DraftQuickPost = DraftQuickPost()

        /**
         * Carries the text and the owning space of [draftPost] over into a new quick post of [type].
         */
        @JvmStatic
        fun create(draftPost: DraftPost<out PostCard>, type: String): DraftQuickPost {
            // Only the text, the owning space and the type carry over; everything else keeps a new
            // draft's defaults.
            return DraftQuickPost().apply {
                content = draftPost.content
                owningSpaceTag = draftPost.owningSpaceTag
                postType = type
            }
        }

        @JvmStatic
        fun createForSpace(space: Space): DraftQuickPost = createForSpace(Tag.from(space))

        @JvmStatic
        fun createForSpace(space: Tag): DraftQuickPost {
            return DraftQuickPost().apply {
                // Only the owning space is set; the draft is otherwise new.
                owningSpaceTag = space
            }
        }

        @JvmStatic
        fun edit(originalPost: QuickPostCard): DraftQuickPost {
            return DraftQuickPost().apply {
                this.originalPost = originalPost
                // The question flag and the crop come from the post, so an edit keeps its kind and
                // its image layout.
                this.isQuestion = originalPost.isQuestion
                this.hasCroppedImage = originalPost.hasCroppedImage

                updateContent(originalPost.postText)
                updateTags(originalPost.tags)
                // Makes commit update the post instead of creating one, and keeps
                // DraftRepository.save from storing it.
                isEditing = true
            }
        }

        /**
         * The saved new draft of this kind, or null when there is none.
         */
        @JvmStatic
        fun recoverFromSharedPrefs(isQuestion: Boolean): DraftQuickPost? {
            val json = SharedPrefUtil.getString(SharedPrefsConfig.getDraftPostKey(isQuestion))
            // A blank value means no draft of this kind was saved.
            if (json.isBlank()) return null
            return JsonConverter.deserializeDraftQuickPost(json)
        }

        @JvmStatic
        fun deleteDraftQuickPost(isQuestion: Boolean) {
            // Storing null clears the draft of this kind only; the other kind's draft stays.
            SharedPrefUtil.putString(SharedPrefsConfig.getDraftPostKey(isQuestion), null)
        }
    }
}
