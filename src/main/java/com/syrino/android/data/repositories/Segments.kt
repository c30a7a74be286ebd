package com.syrino.android.data.repositories

import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

/**
 * Repository singleton for custom field segments. Every segment it loads is kept in
 * cachedSegments by id, so later lookups by id need no request.
 */
object Segments
{
  // Keeps insertion order. Nothing in this object removes entries, so the cache grows with every
  // segment loaded.
  val cachedSegments: MutableMap<Long, Segment> = LinkedHashMap()

  /**
   * Keeps the segment under its id, replacing any segment cached with the same id.
   */
  fun insert(segment: Segment)
  {
    // The later segment wins.
    cachedSegments[segment.id] = segment
  }

  /**
   * One page of the segments a member holds for a custom field.
   */
  suspend fun getCustomFieldSegments(
    userId: Long,
    customFieldId: Long,
    page: Int,
    perPage: Int
  ): SimpleResult<ListData<Segment>, CommandError>
  {
    val deferred = CompletableDeferred<SimpleResult<ListData<Segment>, CommandError>>()

    // The request always runs under the main activity, whichever screen asked for it.
    NetworkPresenter.getCustomFieldSegments(
      MBApplication.getMainActivity(),
      userId,
      customFieldId,
      page,
      perPage,
      { data -> deferred.complete(SimpleResult.Success(cacheAll(data))) },
      { error -> deferred.complete(SimpleResult.Failure(error)) }
    )

    // Suspends until the success or error callback completes the deferred. Only the first
    // completion counts.
    return deferred.await()
  }

  /**
   * One page of a custom field's segments whose title matches the term.
   */
  suspend fun searchCustomFieldSegments(
    customFieldId: Long,
    term: String,
    page: Int,
    perPage: Int
  ): SimpleResult<ListData<Segment>, CommandError>
  {
    val deferred = CompletableDeferred<SimpleResult<ListData<Segment>, CommandError>>()

    NetworkPresenter.searchCustomFieldSegments(
      MBApplication.getMainActivity(),
      customFieldId,
      term,
      page,
      perPage,
      { data -> deferred.complete(SimpleResult.Success(cacheAll(data))) },
      { error -> deferred.complete(SimpleResult.Failure(error)) }
    )

    return deferred.await()
  }

  // Wraps each segment, caches it by id and keeps the paging counts of the response.
  private fun cacheAll(data: ListData<SegmentData>): ListData<Segment> =
    ListData<Segment>().apply {
      // Each wrapped segment replaces any cached segment with the same id, so a search result can
      // overwrite one loaded for a member.
      items = data.items.map { segmentData ->
        SegmentImpl(segmentData).also { cachedSegments[it.id] = it }
      }
      // Paging counts are copied unchanged so callers can keep paging.
      totalCount = data.totalCount
      totalCountAfter = data.totalCountAfter
      totalCountBefore = data.totalCountBefore
    }
}
