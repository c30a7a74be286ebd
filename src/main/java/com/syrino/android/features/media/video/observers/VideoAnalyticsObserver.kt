/*
 * Logs one video-completion analytics event per observer once percent watched reaches the app-wide
 * percentage from AppConfig.
 */
package com.syrino.android.features.media.video.observers

import com.syrino.android.app.analytics.video.CompleteVideoAnalyticsEventModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

class VideoAnalyticsObserver(source: VideoSource) : VideoObserver(source), Serializable
{
    // Set before logging so later updates, even at 100%, never log again; as a field of a
    // Serializable class it is kept if the observer is serialized and restored.
    private var hasLoggedCompletion = false

    override fun update(handler: SubscriptionHandler, status: VideoStatus)
    {
        if (!hasLoggedCompletion && status.percentWatched >= AppConfig.videoCompletionTriggerPercentage)
        {
            hasLoggedCompletion = true

            CompleteVideoAnalyticsEventModel(source).logEvent()
        }
    }
}
