/*
 * Describes one playable video: its format type, URL or asset ID, owning post, comment and space
 * IDs, and playback options such as start position, autoplay and a completion trigger. Most
 * setters are private, so the companion factories fill these fields from a post card, a header, an
 * attachment, or a bare URL or ID. For "video/mighty" sources, fetchStreamingUri resolves the
 * asset ID to a streaming URL and MIME type through NetworkPresenter, and keeps the result in a
 * cache that every instance shares. fetchSavedProgress loads saved positions for the post and sets
 * cueTo; adjustedCueTo then moves that point back five seconds, but never below zero. The
 * companion handlers update the fields before they invoke the caller's callback.
 */
package com.syrino.android.data.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.RestrictedAccessVideoData
import com.syrino.android.data.json.VideoProgressData
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.extensions.toFancyString
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.presenters.utils.MathUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

import timber.log.Timber

import java.io.Serializable

import kotlin.math.max

class VideoSource : Serializable
{
    // Owning post, course and comment IDs
    var postId = -1L
        private set
    var courseId = -1L
        private set
    var commentId = -1L
        private set

    // Space context the video is shown in
    var spaceContextId: Long = SpaceContext.getPrimaryNonDialogSpace().id

    // Incremented only when fetchStreamingUri actually goes to the server; cache hits and rejected
    // calls leave it unchanged.
    var streamingFetchCount = 0
        private set // When [streamingUri] is blank, a resolve has not yet been done, otherwise it's a string URI
    var streamingMimeType = ""
        private set
    var streamingUri = ""
        private set

    // Track completion trigger
    private var completionTriggerEnabled = false
    // The setter clamps into -1..100, so 150 becomes 100 and -7 becomes -1; -1 makes
    // completionTrigger false.
    var completionTriggerThreshold = MIN_COMPLETION
        set(value)
        {
            field = MathUtil.clamp(value, MIN_COMPLETION, MAX_COMPLETION)
        }
    // Only createFromCard and createFromVideoAttachment set this; other factories leave -1.
    var spaceId = -1L
        private set

    // Track progress for associated post
    var trackProgress = false
        private set

    /**
     *  Cue to determines the start of playback when a video is loaded.
     */
    var cueTo = 0
    // Cue to, moved back by a few seconds and never below zero
    val adjustedCueTo : Int
        get() = max(0, cueTo + CUE_BACK_SECONDS)

    // Tracking ID used to match saved video progress
    var videoTrackingId = -1
        private set
    // Asset ID used to resolve streaming information
    var videoAssetId : Long = -1L
        private set
    // The default "unsupported" fails isTypeSupported, and fetchStreamingUri accepts only
    // "video/mighty".
    var type = "unsupported"
        private set
    var uri = ""
        private set
    // Java callers set this through toggleAutoPlay(boolean), which assigns the given value rather
    // than flipping it.
    @set:JvmName("toggleAutoPlay")
    var isAutoPlay = true

    /**
     * Completion triggers
     */
    val completionTrigger: Boolean
        get() = completionTriggerEnabled && completionTriggerThreshold > -1

    // Every has* check treats -1 as absent, so any value from 0 upward counts as present.
    val hasCourseId: Boolean
        get() = courseId > -1
    val hasPostId: Boolean
        get() = postId > -1

    // This stays blank until fetchStreamingUri succeeds, either from the cache or from the server.
    val hasStreamingUri: Boolean
        get() = !streamingUri.isBlank()
    val hasVideoAssetId: Boolean
        get() =  videoAssetId > -1
    val hasVideoTrackingId: Boolean
        get() = videoTrackingId > -1

    // The match is exact and case-sensitive, so any type string outside this list yields false.
    val isTypeSupported: Boolean
        get()
        {
            return when (type) {
            "video/dash" -> true
            "video/hls" -> true
            "video/mighty" -> true
            "video/mp4" -> true
            "video/webm" -> true
            "video/youtube" -> true
            else -> false
            }
        }

    // This removes the shared entry for every source with the same asset ID, so the next
    // fetchStreamingUri goes to the server. It does not clear this instance's streamingUri.
    fun clearFromCache()
    {
        streamingCache.remove(videoAssetId)
    }

    // After this, completionTrigger is false whatever the threshold, and fetchSavedProgress cues
    // to 0 without a request.
    fun disableTrackingAndTriggers()
    {
        completionTriggerEnabled = false
        trackProgress = false
    }

    // Every path shown here invokes onComplete once: immediately when there is no post or
    // tracking, otherwise after the request succeeds or fails.
    fun fetchSavedProgress(handler: SubscriptionHandler,
                           onComplete: MNAction = MNAction { })
    {
        if (!hasPostId || !trackProgress)
        {
            Timber.d("Video progress not tracked for video. Cuing to beginning.")
            cueTo = 0
            MNCallback.safeInvoke(onComplete)
            return
        }

        // The lambdas capture this instance so the companion handlers can write cueTo onto it.
        NetworkPresenter.getVideoProgresses(handler, postId,
                {
                    onProgressFetched(this, onComplete, it)
                },
                {
                    onProgressFetchFailed(this, onComplete, it)
                })
    }

    // Precondition failures go to onError as badApplicationState rather than throwing, so callers
    // handle both cases in one place.
    fun fetchStreamingUri(handler: SubscriptionHandler,
                          onSuccess: MNAction,
                          onError: MNConsumer<CommandError>)
    {
        if (type != "video/mighty")
        {
            Timber.e("Unable to fetch streaming URI for a non-streaming video type!")
            MNCallback.safeInvoke(onError, CommandError.badApplicationState())
            return
        }

        if (!hasVideoAssetId)
        {
            Timber.e("Unable to fetch the streaming URI because the video asset ID is missing!")
            MNCallback.safeInvoke(onError, CommandError.badApplicationState())
            return
        }

        // Check cache...
        if (streamingCache.containsKey(videoAssetId))
        {
            Timber.d("Found streaming information in cache for video asset ID ${videoAssetId}")

            streamingCache[videoAssetId]?.let {
                streamingUri = it.streamingUrl
                streamingMimeType = it.streamingMimeType
            }

            MNCallback.safeInvoke(onSuccess)
            return
        }

        Timber.d("Fetching streaming information from server for video asset ID ${videoAssetId}")
        // The count is raised before the request, so failed attempts count toward
        // MAXIMUM_FETCH_COUNT-based limits as well.
        streamingFetchCount++

        NetworkPresenter.getVideo(handler,
                 videoAssetId,
                 {
                     onStreamingResolved(this, onSuccess, it)
                 },
                 {
                     onStreamingFailed(this, onError, it)
                 })
    }

    override fun toString(): String
    {
        // The streaming URI, MIME type, comment ID and space IDs are left out of this output.
        return toFancyString(linkedMapOf("Type" to type,
                     "Video URI" to uri,
                     "Video ID" to videoAssetId,
                     "Post ID" to postId,
                     "Course ID" to courseId,
                     "Video Tracking ID" to videoTrackingId,
                     "Completion Trigger" to completionTrigger,
                     "Track Progress" to trackProgress,
                     "Auto Play" to isAutoPlay,
                     "Cue To" to cueTo))
    }

    companion object
    {
        // Number of seconds added to the cue point when computing [adjustedCueTo]
        private const val CUE_BACK_SECONDS = -5
        // -1 is the disabled value; see completionTriggerThreshold.
        private const val MIN_COMPLETION = -1 // Disabled
        private const val MAX_COMPLETION = 100
        // Maximum number of fetches when resolving streaming videos.
        const val MAXIMUM_FETCH_COUNT = 2

        // This map lives in the companion for the whole process, keyed by asset ID, and is not
        // part of an instance's serialized state.
        private val streamingCache = mutableMapOf<Long, RestrictedAccessVideoData>()
        /**
         *  Use this when creating a video source from a post card.
         */
        @JvmStatic fun createFromCard(card: PostCard, videoSource: JSVideoSourceData): VideoSource =
            createFromCard(Network.intermediate(true), card, videoSource)

        // This factory turns on progress tracking. The completion trigger depends on the card and
        // the video's tracking ID, and the threshold comes from AppConfig through the clamping
        // setter.
        @JvmStatic fun createFromCard(space: OwnableSpace,
                                      card: PostCard,
                                      videoSource: JSVideoSourceData) : VideoSource
        {
            val source = VideoSource()
            source.videoAssetId = videoSource.externalAssetId
            source.videoTrackingId = videoSource.videoTrackingId
            source.type = videoSource.type
            source.uri = videoSource.url
            source.postId = card.postId
            source.spaceId = card.owningSpaceId
            source.courseId = card.owningSpaceId
            source.trackProgress = true
            source.completionTriggerEnabled = card.triggersVideoCompletion(videoSource.videoTrackingId)
            source.completionTriggerThreshold = AppConfig.videoCompletionTriggerPercentage
            return source
        }

        // Only type and URI are set, so with no post ID fetchSavedProgress always cues to 0.
        @JvmStatic fun createFromHeader(videoHeader: HeaderVideoData) : VideoSource
        {
            val videoSource = VideoSource()
            videoSource.type = videoHeader.type
            videoSource.uri = videoHeader.url
            return videoSource
        }

        // The type is forced to "video/mighty" with an empty uri, so playback needs
        // fetchStreamingUri to resolve the asset ID first.
        @JvmStatic fun createFromVideoAttachment(videoAttachment: VideoAttachment): VideoSource
        {
            val videoSource = VideoSource()
            videoSource.videoAssetId = videoAttachment.videoId
            videoSource.postId = videoAttachment.postId
            videoSource.commentId = videoAttachment.commentId
            videoSource.spaceId = videoAttachment.spaceId

            videoSource.type = "video/mighty"
            return videoSource
        }

        @JvmStatic fun createSimpleDASH(url: String): VideoSource
        {
            val source = VideoSource()
            source.uri = url
            source.type = "video/dash"
            return source
        }

        @JvmStatic fun createSimpleHLS(url: String): VideoSource
        {
            val source = VideoSource()
            source.uri = url
            source.type = "video/hls"
            return source
        }

        @JvmStatic fun createSimpleMP4(url: String): VideoSource
        {
            val source = VideoSource()
            source.uri = url
            source.type = "video/mp4"
            return source
        }

        @JvmStatic fun createSimpleMighty(videoId: Long): VideoSource
        {
            val source = VideoSource()
            source.videoAssetId = videoId
            source.type = "video/mighty"
            return source
        }

        @JvmStatic fun createSimpleYouTube(url: String): VideoSource
        {
            val source = VideoSource()
            source.uri = url
            source.type = "video/youtube"
            return source
        }

        // The result is stored on the instance and also cached under the asset ID, so later
        // sources with that ID skip the server.
        private fun onStreamingResolved(source: VideoSource, action: MNAction, result: RestrictedAccessVideoData)
        {
            Timber.d("Resolved video ${source.videoAssetId} to ${result.streamingUrl}")

            source.streamingUri = result.streamingUrl
            source.streamingMimeType = result.streamingMimeType

            streamingCache[source.videoAssetId] = result

            MNCallback.safeInvoke(action)
        }

        // Dropping any cached entry makes the next attempt for this asset ID go to the server.
        internal fun onStreamingFailed(source: VideoSource, action: MNConsumer<CommandError>, error: CommandError)
        {
            streamingCache.remove(source.videoAssetId)
            MNCallback.safeInvoke(action, error)
        }

        // cueTo is reset first so a stale value does not survive when nothing matches. The first
        // item with the same tracking ID wins: with items for IDs 7 (120 s) and 9 (40 s) and a
        // source ID of 9, cueTo becomes 40 and adjustedCueTo becomes 35.
        private fun onProgressFetched(source: VideoSource, action: MNAction, result: ListData<VideoProgressData>)
        {
            source.cueTo = 0
            val videoProgressData = result.items.firstOrNull {
                it.videoTrackingId == source.videoTrackingId
            }
            videoProgressData?.let {
                Timber.d("Cuing video playhead to saved progress: ${it.positionSeconds} seconds.")
                source.cueTo = it.positionSeconds
            }

            MNCallback.safeInvoke(action)
        }

        // A failed lookup is treated as "start from the beginning" and reported through
        // onComplete, not as an error.
        private fun onProgressFetchFailed(source: VideoSource, action: MNAction, error: CommandError)
        {
            Timber.d("Video progress fetched failed. Cuing to beginning.")
            source.cueTo = 0
            MNCallback.safeInvoke(action)
        }
    }
}
