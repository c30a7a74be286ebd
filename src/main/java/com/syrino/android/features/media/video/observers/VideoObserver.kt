/*
 * Base for observers bound to one VideoSource that receive VideoStatus changes through update,
 * with the caller's SubscriptionHandler.
 */
package com.syrino.android.features.media.video.observers

import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

abstract class VideoObserver(val source: VideoSource) : Serializable
{
    abstract fun update(handler: SubscriptionHandler, status: VideoStatus)
}
