package app.segments

import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.repositories.Segments
import com.syrino.android.data.result.SimpleResult

// Anything stored under the id that isn't a Segment yields null.
suspend fun GetSegmentById(segmentId: Long): SimpleResult<Segment?, CommandError> =
    SimpleResult.Success(Segments.cachedSegments.get(segmentId) as? Segment)
