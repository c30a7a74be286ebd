/*
 * Queries pinned content for one space and pin type with page pagination. The key joins the
 * current user id, the space id and the pin type in that order, and no card is ever treated as
 * contextual to this feed.
 */
package com.syrino.android.features.feed.query

import com.syrino.android.data.models.User
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.data.query.Paginator
import com.syrino.android.extensions.empty
import com.syrino.android.features.feed.models.FeedCard

class PinnedFeedQuery private constructor(paginator: Paginator) : FeedQuery(paginator)
{
    companion object
    {
        fun create(spaceId: Long, pinType: String): PinnedFeedQuery
        {
            return PinnedFeedQuery(PagePaginator.createDefault()).also {
                it.spaceId = spaceId
                it.pinType = pinType
            }
        }

        // Example: user 7, space 100 and a given pin type give "pinned-feed:7:100:" followed by
        // that pin type, as written.
        fun generateFeedKey(spaceId: Long, pinType: String): String
        {
            return "pinned-feed:${User.current().id}:$spaceId:$pinType"
        }
    }

    /**
     * Both ids keep their defaults unless the query is built through create.
     */
    var spaceId: Long = -1
        private set
    var pinType: String = String.empty()
        private set

    override val feedKey: String
        get() = generateFeedKey(spaceId, pinType)

    override fun isCardContextual(card: FeedCard): Boolean
    {
        return false
    }
}
