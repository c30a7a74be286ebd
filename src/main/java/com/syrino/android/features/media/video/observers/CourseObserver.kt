/*
 * Marks a course lesson complete through the course feature once enough of the video is watched;
 * update skips any status without a known duration or in state 0, 100 or 900.
 */
package com.syrino.android.features.media.video.observers

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber
import java.io.Serializable

class CourseObserver(source: VideoSource) : VideoObserver(source), Serializable
{
    override fun update(handler: SubscriptionHandler, status: VideoStatus)
    {
        if (!status.isDurationKnown
            || status.state.isEqualAny(0, 100, 900))
        {
            return
        }

        if (source.completionTrigger
            && !status.isComplete
            && status.percentWatched >= source.completionTriggerThreshold)
        {
            Timber.d("Marking Course ${source.courseId} Lesson ${source.postId} as Complete.")
            // Only the success callback marks the status complete, so a failed request leaves it
            // incomplete and a later update still over the threshold sends the request again.
            SolmeBex.get(source.courseId).courseFeature.markProgress(
                null,
                source.postId,
                "completed",
                { status.markComplete() },
                { })
        }
    }
}
