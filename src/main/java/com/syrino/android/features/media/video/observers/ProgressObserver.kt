package com.syrino.android.features.media.video.observers

import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber
import java.io.Serializable
import kotlin.math.abs

/**
 * Saves how far the video was watched, so playback can resume there next time: when playback
 * pauses, stops or ends, and every [RECORD_INTERVAL_SECONDS] of playhead in between.
 */
class ProgressObserver(source: VideoSource) : VideoObserver(source), Serializable
{
    companion object
    {
        private const val RECORD_INTERVAL_SECONDS = 10
    }

    // -1 means nothing has been saved yet. The first save between stops comes at playhead 9, since
    // |9 - (-1)| = 10.
    private var lastRecordedPlayhead = -1

    override fun update(handler: SubscriptionHandler, status: VideoStatus)
    {
        // Initial and error states carry no playhead worth saving.
        if (!status.isDurationKnown || status.playhead < 0 || status.state.isEqualAny(0, 100, 900))
        {
            return
        }

        // These states are treated as stopped and save at once, without waiting for the interval.
        val stopped = status.state.isEqualAny(12, 13, 20)
        // abs also catches backward seeks. With the last save at 30: 38 is skipped, 40 is saved,
        // and a stop at 35 is saved. A repeated playhead is never saved twice.
        if (status.playhead == lastRecordedPlayhead
            || (!stopped && abs(status.playhead - lastRecordedPlayhead) < RECORD_INTERVAL_SECONDS))
        {
            return
        }

        // Set before the request, so a failed save is not retried at the same playhead.
        lastRecordedPlayhead = status.playhead
        NetworkPresenter.recordVideoProgress(
            handler,
            source.postId,
            source.videoTrackingId,
            status.playhead,
            status.percentWatched,
            { Timber.d("Video progress saved at ${status.playhead}s.") },
            { Timber.w("Video progress not saved: ${it.message}") })
    }
}
