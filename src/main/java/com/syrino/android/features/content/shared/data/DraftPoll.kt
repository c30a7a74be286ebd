/*
 * Holds the state of a poll being written or edited and sends it to the server. Instances come
 * only from the companion factories: create and createForSpace start a new poll in a space with
 * two blank choices for a "list" poll and none otherwise, and edit copies an existing PollCard's
 * type, choices, text and tags and then sets isEditing. The overrides about images, video, files
 * and links all report nothing, and attachAsset always fails, so a poll carries only text, choices
 * and tags. commit uses isEditing to choose between updating and creating the post.
 */
package com.syrino.android.features.content.shared.data

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.jvm.JvmStatic
import timber.log.Timber

class DraftPoll private constructor() : DraftPost<PollCard>() {

    override var originalPost = PollCard.empty()

    override var postType: String = "poll"

    var pollType: String = ""

    var tag: Tag = Tag.createPoll()

    override val supportsMainImageAsset: Boolean get() = false

    override val supportsVideoAttachment: Boolean get() = false

    override val hasExistingImage: Boolean get() = false

    override val hasExistingVideo: Boolean get() = false

    override val hasExistingFile: Boolean get() = false

    override val hasExistingLink: Boolean get() = false

    override val imageAssetStyle: String get() = "post"

    override val videoAssetStyle: String get() = ""

    override val existingImage: AssetData get() = AssetData()

    override val existingVideo: VideoAssetData get() = VideoAssetData()

    override val existingFile: AssetData get() = AssetData()

    override val existingLink: EmbeddedLinkData get() = EmbeddedLinkData()

    /**
     * Set while the object is built, when pollType is still "", so the getter returns false
     * without reading the feature flag; the factories assign it again after pollType is known.
     */
    var areAnswersPublic = shouldShowPublicResponses

    val shouldShowPublicResponses: Boolean
        get() = pollType == "list" && Network.current().isFeatureFlagEnabled(FeatureFlag.PUBLIC_ANSWERS_MULTIPLE_CHOICE)

    /**
     * A new draft starts with two blank choices, each given an id from the string of its own
     * hashCode.
     */
    var choicesList: MutableList<ChoiceData> = ArrayList<ChoiceData>(2).apply {
        for (i in 0 until 2) {
            val draftChoice = ChoiceData()
            draftChoice.id = draftChoice.hashCode().toString()
            add(draftChoice)
        }
    }

    override fun restoreOriginalTags() {
        super.restoreOriginalTags()
        postType = "poll"
    }

    /**
     * The owning space tag is included only when it is not empty, and the poll tag always follows
     * it, so a poll with no space sends a single tag.
     */
    override fun getTagsList(): List<Tag> =
        listOfNotNull(
            owningSpaceTag.takeIf { it.isNotEmpty() },
            tag
        )

    /**
     * Example for a new poll: content "Lunch?" with choices "Pizza" and "" is not dirty until the
     * second choice has text, while an empty choice list (a non-list poll) is dirty as soon as
     * there is text or an attachment.
     */
    override val isDirty: Boolean get() {
        when {
            isEditing -> {
                if (content != originalPost.postText || isAttachmentDirty) return true
            }
            content.isNotBlank() || isAttachmentDirty -> {
                // A new poll with choices only counts as dirty once every choice has text.
                if (choicesList.isNotNull() && choicesList.isNotEmpty()) {
                    for (x in choicesList) {
                        if (x.text.isBlank()) return false
                    }
                }

                return true
            }
            else -> {
                return false
            }
        }

        // Reached only while editing with unchanged text and attachment.
        return false
    }

    /**
     * Both calls pass the returned PostData straight to onSuccess.
     */
    override fun commit(handler: SubscriptionHandler, onSuccess: MNConsumer<PostData>, onError: MNConsumer<CommandError>) {
        if (isEditing) {
            NetworkPresenter.updatePost(handler, this, { postData -> onSuccess.accept(postData) }, onError)
        } else {
            NetworkPresenter.post(handler, this, { postData -> onSuccess.accept(postData) }, onError)
        }
    }

    override fun attachAsset(handler: SubscriptionHandler,
                             onSuccess: MNAction,
                             onError: MNConsumer<CommandError>,
                             fileInfo: LocalFileInfo) {
        // Polls carry no assets, so every call reports a generic error through onError and never
        // calls onSuccess.
        Timber.d("Assets are not supported in DraftPolls!")
        onError.accept(CommandError.genericError())
    }

    /**
     * Leaves the same list object empty, so isDirty skips its check that every choice has text.
     */
    fun clearChoices() {
        choicesList.clear()
    }

    /**
     * Replaces the list object rather than refilling it, so any reference still held to the old
     * list keeps its old choices.
     */
    fun setupChoices() {
        choicesList = ArrayList<ChoiceData>(2).apply {
            for (i in 0 until 2) {
                val draftChoice = ChoiceData()
                draftChoice.id = draftChoice.hashCode().toString()
                add(draftChoice)
            }
        }
    }

    companion object {

        @JvmStatic
        fun create(draftPost: DraftPost<out PostCard>, type: String): DraftPoll {
            return DraftPoll().apply {
                // Text longer than AppConfig.maximumQuestionPostLength is not carried over, and
                // content keeps the value it was built with.
                if (draftPost.content.length <= AppConfig.maximumQuestionPostLength) {
                    content = draftPost.content
                }

                owningSpaceTag = draftPost.owningSpaceTag
                postType = "poll"
                pollType = type
                // Recomputed now that pollType is set; only a "list" poll with the feature flag on
                // gets true.
                areAnswersPublic = shouldShowPublicResponses

                // Only "list" polls get the two starting choices; every other type starts with
                // none.
                if (type == "list") {
                    setupChoices()
                } else {
                    clearChoices()
                }
            }
        }

        @JvmStatic
        fun createForSpace(space: SolmeBex, type: String): DraftPoll {
            // Turns the space into a Tag and uses the Tag overload.
            return createForSpace(Tag.from(space), type)
        }

        @JvmStatic
        fun createForSpace(space: Tag, type: String): DraftPoll {
            // Same steps as create, except that no text is copied from an earlier draft.
            return DraftPoll().apply {
                owningSpaceTag = space
                postType = "poll"
                pollType = type
                areAnswersPublic = shouldShowPublicResponses

                if (type == "list") {
                    setupChoices()
                } else {
                    clearChoices()
                }
            }
        }

        @JvmStatic
        fun edit(originalPost: PollCard): DraftPoll {
            return DraftPoll().apply {
                this.originalPost = originalPost
                this.pollType = originalPost.pollType
                // toMutableList gives the draft its own list, though the ChoiceData objects in it
                // are the card's.
                this.choicesList = originalPost.choices.rawDataList.toMutableList()

                // isEditing is set last, after text and tags are loaded from the card.
                updateContent(originalPost.postText)
                updateTags(originalPost.tags)
                isEditing = true
            }
        }
    }
}
