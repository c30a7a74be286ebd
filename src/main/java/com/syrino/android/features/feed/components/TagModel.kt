/*
 * Holds the state that TagComponent reads while populating: display flags, contrast style, the
 * source card or tag list, and the tag click listener.
 */
package com.syrino.android.features.feed.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class TagModel : BaseComponentModel<TagModel>() {
    var isDetailMode = false
    var onTagClickListener: MNBiConsumer<TagModel, Tag>? = null
    var composerMode = false
    var contrastStyle = ContrastStyle.LIGHT
    var card = PostCard.empty()

    // set either card or tags but not both
    var tags : List<Tag> = listOf()

    /**
     * Hands this model and the clicked tag to the registered listener.
     */
    fun signalTagClick(tag: Tag) {
        MNCallback.safeInvoke(onTagClickListener, this, tag)
    }

    /**
     * Tags of a non-empty card take precedence over the tags field; with neither, the list is
     * empty.
     */
    val tagList: List<Tag>
        get() = if (card.isNotEmpty()) {
            card.tags
        } else if (tags.isNotEmpty()) {
            tags
        } else {
            emptyList()
        }

}
