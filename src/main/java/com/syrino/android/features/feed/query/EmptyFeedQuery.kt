package com.syrino.android.features.feed.query

import com.syrino.android.data.query.EmptyPaginator
import com.syrino.android.extensions.empty
import com.syrino.android.features.feed.models.FeedCard

/**
 * A feed query with no pagination and an empty feed key.
 *
 * No card is ever contextual to this feed.
 */
class EmptyFeedQuery : FeedQuery(EmptyPaginator())
{
    /**
     * An empty key never equals a generated key, which always starts with a feed-type prefix.
     */
    override val feedKey: String = String.empty()
    /**
     * Returning false keeps cards from being added to this feed.
     */
    override fun isCardContextual(card: FeedCard): Boolean = false
}
