package com.syrino.android.features.feed.cards.post

import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The story line above a post card ("X posted in Y, 2h ago"); [feedContext] is the host's context,
 * which decides whether the private-space visibility warning shows.
 */
class StoryModel : BaseComponentModel<StoryModel>() {
    var postCard: PostCard? = null
    /**
     * The value is -1 until the host sets a context.
     */
    var feedContext: Int = -1

    /**
     * This is false while there is no post card.
     */
    val showsVisibilityWarning: Boolean
        get() = postCard?.shouldShowVisibilityContextWarning(feedContext) ?: false
}
