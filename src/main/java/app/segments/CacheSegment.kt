/*
 * Stores the given segment through Spaces.cache, then always reports success wrapping that same
 * segment, never a CommandError.
 */
package app.segments

import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

suspend fun CacheSegment(segment: Segment): SimpleResult<Segment, CommandError> {
    Spaces.cache(segment)
    return SimpleResult.Success(segment)
}
