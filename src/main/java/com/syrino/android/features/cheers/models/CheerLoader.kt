/*
 * Pages through one post's cheers for a list model. The next-page strategy hands this model to
 * fetchNextCheers, and fetchNext asks the use case for the current page number and appends what
 * comes back to items. The page counter is compose state that starts at 1, advances after each
 * successful page and goes back to 1 in clear. No previous-page loading exists.
 */
package com.syrino.android.features.cheers.models

import androidx.compose.runtime.mutableIntStateOf
import app.cheers.loader.fetchNextCheers
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.cheers.usecases.GetCheersUseCase

/**
 * The cheers of one post, [pageSize] at a time.
 */
class CheerLoader(
    val postId: Long,
    private val pageSize: Int,
    private val getCheers: GetCheersUseCase,
) : ListIndexablePageableModel<CheerData>()
{
    private val pageState = mutableIntStateOf(1)

    override val nextPageLoadStrategy = PageLoadStrategy { fetchNextCheers(this) }

    override val previousPageLoadStrategy: PageLoadStrategy? = null

    suspend fun fetchNext(): PageLoadResult =
        when (val result = getCheers(postId, pageState.intValue, pageSize))
        {
            is SimpleResult.Failure -> PageLoadResult.Error(result.error)
            is SimpleResult.Success ->
            {
                // The second Success argument is true when a full page came back. For example,
                // with pageSize 20, 20 results report more to come and 19 do not.
                items.addAll(result.data)
                // A failed fetch never reaches this line, so the counter stays put and the next
                // fetch asks for the same page again.
                pageState.intValue++
                PageLoadResult.Success(result.data.size, result.data.size >= pageSize)
            }
        }

    override fun clear()
    {
        super.clear()
        nextPageLoadStrategy.clear()
        // The counter is reset after the items and the strategy are cleared, so the next fetch
        // starts again at page 1.
        pageState.intValue = 1
    }
}
