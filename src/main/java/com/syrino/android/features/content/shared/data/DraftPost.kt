/*
 * Base class for post drafts: keeps the owning space tag, the mentions and the flags that every
 * post type shares, and leaves commit and attachAsset to subclasses. The owning space tag changes
 * only through addTag, which accepts only non-empty ownable space tags, through
 * removeOwningSpaceTag, or through restoreOriginalTags, which reloads it from originalPost. An
 * empty tag means the post belongs to the current network: handlePostMoved treats it that way, and
 * validateMention skips the server check. isDirty compares against originalPost only while
 * editing.
 */
package com.syrino.android.features.content.shared.data

import androidx.annotation.CallSuper
import com.linkedin.android.spyglass.mentions.MentionsEditable
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.models.utils.MentionUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogHelper

abstract class DraftPost<T : PostCard> : BaseDraft() {
    abstract var originalPost : T

    abstract var postType: String

    var owningSpaceTag: Tag = Tag.empty()

    /**
     * Falls back to Tag.create() when no space is set.
     */
    val owningSpaceTagWithFallback: Tag get() = if (hasOwningSpaceTag) owningSpaceTag else Tag.create()

    val hasOwningSpaceTag: Boolean get() = owningSpaceTag.isNotEmpty()

    var mentions = MentionsEditable(String.empty())

    var hasAddedQuestionMark : Boolean = false

    var notifyAllMembers : Boolean = false

    /**
     * The image the video would be posted with as its cover: the uploaded thumbnail asset, else
     * the post's existing image; empty when there is neither.
     */
    val coverSuggestion: AssetData get() = when {
        hasUploadedImageAsset -> newAsset
        hasExistingImage && !deleteExistingAttachment -> existingImage
        else -> AssetData()
    }

    abstract fun getTagsList(): List<Tag>

    /**
     * While editing, the draft is dirty only when the text differs from the original or the
     * attachment changed; a new draft is dirty once it has non-blank text or an attachment.
     */
    override val isDirty : Boolean get() =
		when {
			isEditing -> content != originalPost.postText || isAttachmentDirty
			else -> content.isNotBlankOrNull() || isAttachmentDirty
		}

    /**
     * isDirty is computed each time it is read, so the flow changes only when this method is
     * called.
     */
    fun refreshDirtyState() {
        _isDirtyFlow.value = isDirty
    }

    fun updateTags(tags: List<Tag>) {
        // Each tag goes through addTag, so only ownable space tags have an effect, and the last
        // one in the list becomes the owner.
        tags.forEach { addTag(it) }
    }

    @CallSuper
    open fun addTag(tag: Tag) {
        // Empty tags are ignored; subclasses that override this method must still call it.
        if (tag.isEmpty()) return
        when {
            // Tags that are not ownable space types are dropped here.
            tag.isNotEmpty() && tag.isOwnableSpaceType() -> owningSpaceTag = tag
        }
    }

    fun removeOwningSpaceTag() {
        owningSpaceTag = Tag.empty()
    }

    @CallSuper
    open fun restoreOriginalTags() {
        when {
            // Clears the space tag when the original post had none, so a space picked during
            // editing is undone.
            originalPost.owningSpaceTag.isNotEmpty() -> addTag(originalPost.owningSpaceTag)
            else -> removeOwningSpaceTag()
        }
    }

    fun handlePostMoved(onSuccess: MNAction, onError: MNAction) {
        // Example: if the original and the draft both have no space tag, both ids are
        // Network.current().id, no dialog is shown, and onSuccess runs at once.
        val originalSpaceId = if (originalPost.owningSpaceTag.isEmpty()) {
            Network.current().id
        } else {
            originalPost.owningSpaceTag.id
        }

        val spaceId = if (owningSpaceTag.isEmpty()) {
            Network.current().id
        } else {
            owningSpaceTag.id
        }

        // The confirm dialog appears only when editing and the space changed; confirming runs
        // onSuccess and declining runs onError.
        if (isEditing && originalSpaceId != spaceId) {
            DialogHelper.showPostMoveSpaceConfirmDialog(
                originalPost.owningSpaceTag.toSpaceType(),
                owningSpaceTag.toSpaceType(),
                owningSpaceTag.name,
                { confirmed -> if (confirmed) onSuccess.run() else onError.run() })
        } else {
            onSuccess.run()
        }
    }

    fun validateMention(
        handler: SubscriptionHandler,
        mentionsText: MentionsEditable,
        onSuccess: MNConsumer<String>,
        onError: MNConsumer<CommandError>
    ) {
        // Without an owning space nothing is sent to the server, and the check succeeds with an
        // empty string.
        if (owningSpaceTag.isNotEmpty()) {
            val spaceId = owningSpaceTag.id
            // Only the ids of the mentioned members are sent, checked against the owning space's
            // id.
            val mentionedMembers = MentionUtil.getMentionMemberIdsFromMentionsText(mentionsText)
            NetworkPresenter.validateMemberIdsForMention(
                handler,
                spaceId,
                mentionedMembers,
                // The names of the mentioned members who may not be mentioned here; empty when
                // every mention is allowed.
                { onSuccess.accept(it.items.joinToString { member -> member.name }) },
                { onError.accept(it) }
            )
        } else {
            onSuccess.accept(String.empty())
        }
    }

    abstract fun commit(handler: SubscriptionHandler, onSuccess: MNConsumer<PostData>, onError: MNConsumer<CommandError>)

    abstract fun attachAsset(handler: SubscriptionHandler,
                             onSuccess: MNAction,
                             onError: MNConsumer<CommandError>,
                             localFileInfo: LocalFileInfo)
}
