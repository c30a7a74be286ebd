/*
 * Implements GetHighlightedHashtagsUseCase on top of the service. The paginator becomes query
 * parameters through buildQueryMap, the page is unwrapped into its items, and errors pass through
 * unchanged.
 */
package com.syrino.android.features.hashtags.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.query.Paginator
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import com.syrino.android.features.search.data.HighlightedHashtagData

class GetHighlightedHashtagsUseCaseImpl(
    private val service: HashtagsServiceImpl,
) : GetHighlightedHashtagsUseCase
{
    override suspend fun invoke(spaceId: Long, paginator: Paginator): SimpleResult<List<HighlightedHashtagData>, CommandError> =
        when (val result = service.getHighlightedHashtags(spaceId, paginator.buildQueryMap()))
        {
            is SimpleResult.Success -> SimpleResult.Success(result.data.items)
            is SimpleResult.Failure -> SimpleResult.Failure(result.error)
        }
}
