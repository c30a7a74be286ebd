/*
 * Queries the posts of one member with position pagination. Its key combines the viewing user's id
 * with the member id, and only post cards created by that member count as contextual.
 */
package com.syrino.android.features.feed.query

import com.syrino.android.data.models.User
import com.syrino.android.data.query.Paginator
import com.syrino.android.data.query.PositionPaginator
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard

class MemberFeedQuery private constructor(paginator: Paginator) : FeedQuery(paginator)
{
    companion object
    {
        // Example: create(42) viewed by user 7 gives the key "member-feed:7:42".
        fun create(memberId: Long): MemberFeedQuery
        {
            return MemberFeedQuery(PositionPaginator.createDefault())
                .also { it.memberId = memberId }
        }

        // With the default argument, the key names the current user twice, as with
        // "member-feed:7:7".
        fun generateFeedKey(memberId: Long = User.current().id): String
        {
            return "member-feed:${User.current().id}:$memberId"
        }
    }

    var memberId: Long = -1
        private set

    override val feedKey: String
        get() = generateFeedKey(memberId)

    /**
     * Cards that are not posts are never contextual, whoever created them.
     */
    override fun isCardContextual(card: FeedCard): Boolean
    {
        if (card is PostCard)
        {
            return card.creator.id == memberId
        }

        return false
    }
}
