/*
 * Wraps requestHashtags for callers. On success it unwraps the ListData page into its items list;
 * on failure it passes the CommandError through unchanged.
 */
package com.syrino.android.features.hashtags.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl

/**
 * Hashtag suggestions for what is being typed: [term] is the hashtag so far, [text] the text
 * before it.
 */
class GetHashtagsUseCaseImpl(
    private val service: HashtagsServiceImpl,
)
{
    /**
     * As an operator, it lets callers call the instance like a function, as in getHashtags(term,
     * text, …).
     */
    suspend operator fun invoke(
        term: String,
        text: String,
        spaceId: Long,
        entityType: HashtagEntityType,
        field: HashtagField,
    ): SimpleResult<List<HashtagData>, CommandError> =
        when (val result = service.requestHashtags(term, text, spaceId, entityType, field))
        {
            is SimpleResult.Success -> SimpleResult.Success(result.data.items)
            is SimpleResult.Failure -> SimpleResult.Failure(result.error)
        }
}
