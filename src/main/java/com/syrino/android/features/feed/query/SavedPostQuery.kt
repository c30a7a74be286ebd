/*
 * Queries the current user's saved posts with page pagination. There is one key per user, and a
 * post card is contextual while the user has that post saved.
 */
package com.syrino.android.features.feed.query

import com.syrino.android.data.models.User
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.data.query.Paginator
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard

class SavedPostQuery private constructor(paginator: Paginator) : FeedQuery(paginator)
{
    companion object
    {
        fun create(): SavedPostQuery
        {
            return SavedPostQuery(PagePaginator.createDefault())
        }

        fun generateFeedKey(): String
        {
            // The key has no other parts, so each user has exactly one saved-posts feed.
            return "saved-posts-feed:${User.current().id}"
        }
    }

    override val feedKey: String
        get() = generateFeedKey()

    override fun isCardContextual(card: FeedCard): Boolean
    {
        // This is checked against the user's current saved state each time, so unsaving a post
        // makes its card non-contextual.
        if (card is PostCard)
        {
            val user = User.current()
            return user.hasSavedPost(card.postId)
        }

        return false
    }
}
