/*
 * Turns callback-style NetworkPresenter requests into suspend functions. Each creates a
 * CompletableDeferred and passes success and failure callbacks that complete it with
 * SimpleResult.Success or Failure. It then awaits that value. Both requests use
 * MBApplication.mainActivity.
 */
package com.syrino.android.features.hashtags.service

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ListData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.search.data.HighlightedHashtagData
import kotlinx.coroutines.CompletableDeferred

/**
 * The hashtag requests of the API as suspending calls; each returns the page or the error.
 */
class HashtagsServiceImpl
{
    suspend fun getHighlightedHashtags(
        spaceId: Long,
        paginationQueryMap: Map<String, String>,
    ): SimpleResult<ListData<HighlightedHashtagData>, CommandError>
    {
        // CompletableDeferred keeps only its first completion, so a later callback does not change
        // the result.
        val deferred = CompletableDeferred<SimpleResult<ListData<HighlightedHashtagData>, CommandError>>()
        NetworkPresenter.getHighlightedHashtags(
            MBApplication.mainActivity,
            spaceId,
            paginationQueryMap,
            { deferred.complete(SimpleResult.Success(it)) },
            { deferred.complete(SimpleResult.Failure(it)) }
        )
        // Suspends until a callback completes the deferred. If neither callback runs, this call
        // does not return.
        return deferred.await()
    }

    /**
     * Hashtags matching [term], ranked for [text], the text written so far.
     */
    suspend fun requestHashtags(
        term: String,
        text: String,
        spaceId: Long,
        entityType: HashtagEntityType,
        field: HashtagField,
    ): SimpleResult<ListData<HashtagData>, CommandError>
    {
        val deferred = CompletableDeferred<SimpleResult<ListData<HashtagData>, CommandError>>()
        // Passes the term, the text written so far, the space, the entity type and the field, and
        // completes the deferred the same way as above.
        NetworkPresenter.requestHashtags(
            MBApplication.mainActivity,
            term,
            text,
            spaceId,
            entityType,
            field,
            { deferred.complete(SimpleResult.Success(it)) },
            { deferred.complete(SimpleResult.Failure(it)) }
        )
        return deferred.await()
    }
}
