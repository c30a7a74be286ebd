/*
 * Base type for feed queries: subclasses supply a cache key and a card test, and the replaceable
 * paginator supplies request parameters.
 */
package com.syrino.android.features.feed.query

import com.syrino.android.data.query.Paginator
import com.syrino.android.features.feed.models.FeedCard

abstract class FeedQuery(var paginator: Paginator)
{
    abstract val feedKey: String

    val paginatorQueryMap: Map<String, String?>
        get() = paginator.buildQueryMap()

    abstract fun isCardContextual(card: FeedCard): Boolean
}
