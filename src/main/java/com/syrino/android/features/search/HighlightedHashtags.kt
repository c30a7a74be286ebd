/*
 * Holds a forward-only, pageable list of highlighted hashtags for one space, loaded through
 * nextPageLoadStrategy, which calls fetchNext. Each fetch passes spaceId and the injected
 * paginator to the use case. On success it advances the paginator according to its type and
 * appends the returned hashtags to items. spaceId must be set to a real id before loading. While
 * it is unset, a fetch empties the list and stops paging.
 */
package com.syrino.android.features.search

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.data.query.Paginator
import com.syrino.android.data.query.PositionPaginator
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCase
import com.syrino.android.features.search.data.HighlightedHashtagData
import timber.log.Timber

class HighlightedHashtags(
    private val paginator: Paginator,
    private val getHighlightedHashtagsUseCase: GetHighlightedHashtagsUseCase
) : ListIndexablePageableModel<HighlightedHashtagData>()
{
    /**
     * No strategy is given for earlier pages, so the list only grows forward.
     */
    override val previousPageLoadStrategy: PageLoadStrategy? = null
    override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy { fetchNext() }

    /**
     * -1 marks "no space selected". fetchNext treats any value at or below it as unset.
     */
    var spaceId: Long = -1L

    suspend fun fetchNext(): PageLoadResult
    {
        // Without a space there is nothing to query, so old items are dropped and hasMore is
        // turned off instead of calling the use case.
        if (spaceId <= -1L) {
            items.clear()
            nextPageLoadStrategy.hasMore = false
            return PageLoadResult.NoOp
        }
        val result = getHighlightedHashtagsUseCase(spaceId, paginator)

        return when (result) {
            is SimpleResult.Failure -> {
                Timber.d("Failed to query for highlighted hashtags: ${result.error.message}")
                PageLoadResult.Error(result.error)
            }
            is SimpleResult.Success -> {
                // ensure paginator gets updated
                when (paginator) {
                    is PositionPaginator -> paginator.next(if (count() != 0) items.lastIndex.toLong() else -1L)
                    is PagePaginator -> {
                        // An empty list means this is the first page, so a PagePaginator is reset
                        // before it advances. A PositionPaginator above is given the last index of
                        // the items held before this page, for example 19 after 20 items, or -1
                        // when empty.
                        if (count() == 0) {
                            paginator.reset()
                        }
                        paginator.next()
                    }
                    else -> Timber.w("Unsupported Paginator: ${paginator::class.java.name}")
                }

                // read and return result
                val data = result.data
                items.addAll(data)
                // An empty page sets hasMore to false and ends paging. On failure the paginator is
                // not advanced, so a retry asks for the same page.
                PageLoadResult.Success(
                    data.size,
                    hasMore = data.isNotEmpty()
                )
            }
        }
    }
}
