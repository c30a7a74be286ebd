/*
 * Describes a space feed, optionally narrowed to a secondary space that becomes the only tag
 * filter. The factories set the ids and pick a paginator, while the filter supplies the sort and
 * filter values sent with requests. A later sort change can replace both the sort and the
 * paginator. The key depends only on the user, the space and the secondary space, so filter and
 * sort changes keep the same key.
 */
package com.syrino.android.features.feed.query

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.models.User
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.data.query.Paginator
import com.syrino.android.data.query.PositionPaginator
import com.syrino.android.features.feed.cards.prompt.PromptSetCard
import com.syrino.android.features.feed.constants.FeedPaginationStrategy
import com.syrino.android.features.feed.data.FeedQueryEntryData
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard
import timber.log.Timber

class SpaceFeedQuery private constructor(val filter: SpaceFeedFilter, paginator: Paginator) : FeedQuery(paginator)
{
    companion object
    {
        /**
         * Creates a feed query with the space's default sort and a first-page paginator matching that sort's
         * pagination strategy.
         */
        fun create(space: OwnableSpace, secondarySpaceId: Long? = null): SpaceFeedQuery
        {
            // Finds the sort whose id matches the space's default sort id; if none matches, the
            // result is null.
            val defaultSort = space.feedFeature.feedSorts.firstOrNull {
                it.id == space.feedFeature.defaultFeedSortId
            }

            if (defaultSort == null)
            {
                Timber.e("Default feed sort not found for space: ${space.id}, using default paginator")
            }
            else if (defaultSort.pagination == null)
            {
                Timber.e("Pagination strategy null for '${defaultSort.id}' in space ${space.id}, using default paginator")
            }

            // A missing sort or a missing strategy both end in the else branch, so the feed still
            // loads with page pagination after the error is logged.
            val paginator =
                when (defaultSort?.pagination)
            {
                FeedPaginationStrategy.PAGE -> PagePaginator.createDefault()
                FeedPaginationStrategy.POSITION -> PositionPaginator.createDefault()
                else -> PagePaginator.createDefault()
            }

            return SpaceFeedQuery(
                filter = SpaceFeedFilter.createDefaultForSpace(space),
                paginator = paginator
            ).also {
                it.spaceId = space.id
                // A null secondary space is stored as -1, which hasSecondarySpace reads as no
                // secondary space.
                it.secondarySpaceId = secondarySpaceId ?: -1
            }
        }

        fun createForTopFeedIds(space: OwnableSpace): SpaceFeedQuery
        {
            // Example: the network gets 10 ids per page, and any other space gets the configured
            // cap.
            val maxCount =
                if (space is Network) 10 else AppConfig.lastSeenFeedIdsCap
            val filter = SpaceFeedFilter(space.feedFeature.defaultFeedSortId)
            // This query only ever fetches page 1, uses the default sort id, and keeps
            // secondarySpaceId at -1.
            return SpaceFeedQuery(
                filter = filter,
                paginator = PagePaginator(maxCount).also { it.page = 1 }
            ).also { it.spaceId = space.id }
        }

        // Example: user 7, space 5 and no secondary space give "space-feed:7:5:-1".
        fun generateFeedKey(spaceId: Long = Network.current().id, secondarySpaceId: Long = -1): String
        {
            return "space-feed:${User.current().id}:$spaceId:$secondarySpaceId"
        }
    }

    var spaceId: Long = -1
        private set
    var secondarySpaceId: Long = -1
        private set

    val includeIntroductionPosts = true
    /**
     * Any id above -1, including 0, counts as a secondary space.
     */
    val hasSecondarySpace: Boolean
        get() = secondarySpaceId > -1
    /**
     * A null result means no tag filter is sent; otherwise the array holds only the secondary
     * space id.
     */
    val filterTagIds: LongArray?
        get() = if (hasSecondarySpace) longArrayOf(secondarySpaceId) else null
    val filterQuerySort: String?
        get() = filter.sortQueryValue
    val filterQueryValues: Array<String>?
        get() = filter.filterQueryValue

    override val feedKey: String
        get() = generateFeedKey(spaceId, secondarySpaceId)

    //Contextual when viewing the network feed, or the card's own space, with no secondary space in context
    override fun isCardContextual(card: FeedCard): Boolean
    {
        if (card is PostCard)
        {
            // A secondary space always makes a post card non-contextual; otherwise the card
            // matches on the network feed or in its own space.
            if (spaceId == Network.current().id && !hasSecondarySpace ||
                    spaceId == card.owningSpaceId && !hasSecondarySpace)
            {
                return true
            }
        }
        else if (card is PromptSetCard && spaceId == Network.current().id && !hasSecondarySpace)
        {
            // Prompt set cards match only the network feed with no secondary space.
            return true
        }

        return false
    }

    /**
     * Clears sort and filter properties and returns true if they were set to something other than default.
     */
    fun clearFiltersAndSorting(): Boolean
    {
        //If filter and sort are already default, return false
        if (filter.isDefault)
        {
            // Nothing is cleared and the paginator is left as it is.
            return false
        }

        // The paginator is not replaced here, so it keeps its current position.
        filter.clearFilters()
        filter.clearCustomSort()
        return true
    }

    /**
     * Set custom sort and pagination for a feed query.
     *
     * Paginator is always reset on sort.
     */
    fun updateSort(entry: FeedQueryEntryData)
    {
        filter.setSort(entry)

        // Any strategy other than POSITION, including a missing one, gets a fresh page paginator,
        // so the feed restarts from its first page.
        paginator = when (entry.pagination)
        {
            FeedPaginationStrategy.POSITION -> PositionPaginator.createDefault()
            else -> PagePaginator.createDefault()
        }
    }
}
