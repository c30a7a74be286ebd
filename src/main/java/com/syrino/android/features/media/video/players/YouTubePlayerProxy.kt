/*
 * Fits an embedded YouTube player view to the BasePlayer contract. initializePlayer attaches the
 * view and extracts the video ID from the source URI. It then starts the view with a listener that
 * turns library states, errors, durations and second ticks into the shared video status. Play,
 * pause and seek only log, and picture-in-picture is reported unsupported. Shutdown just runs its
 * completion callback, and destroyPlayer releases the view.
 */
package com.syrino.android.features.media.video.players

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.VideoSource
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.resolveString
import com.syrino.android.features.media.video.observers.PlayerListener
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

import kotlin.math.roundToInt

import timber.log.Timber

@StabilityInferred(parameters = 0)
class YouTubePlayerProxy(
    handler: SubscriptionHandler,
    fragment: Fragment,
    source: VideoSource,
    listener: PlayerListener,
) : BasePlayer(
    handler = handler,
    fragment = fragment,
    source = source,
    listener = listener
) {
    /**
     * Gets a generated view ID. In this class it is used only as the source for resolving the
     * load-failure string.
     */
    private val playerContainer = FrameLayout(mContext).apply { id = View.generateViewId() }
    /**
     * With automatic initialization off, the view stays idle until the explicit initialize call in
     * initializePlayer, which supplies the listener.
     */
    private val youTubeView = YouTubePlayerView(mContext).apply {
        enableAutomaticInitialization = false // Prevent default initialization.
    }
    /**
     * Blank until initializePlayer extracts it; onReady treats a blank ID as a failure.
     */
    private var videoId: String = String.empty()

    override fun isPipSupported(): Boolean = false

    override fun destroyPlayer() {
        Timber.d("Destroying Player...")
        youTubeView.release()
    }

    override fun initializePlayer(initialPlayheadPosition: Int, onNext: MNAction?, onError: MNConsumer<String>?) {
        Timber.d("Initializing YouTube...")

        // The same view object is attached to the base player's layout and then initialized below.
        val playerView = youTubeView.also { attachPlayerView(it) }
        // If no ID can be extracted, the blank result makes onReady report status 900 instead of
        // loading anything.
        videoId = UrlUtil.extractYouTubeVideoId(mVideoSource.uri)
        
        val youtubePlayerLister = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                if (videoId.isBlank()) {
                    Timber.e("Player reported Ready but video ID is missing!")
                    updateStatusState(900)
                    return
                }
                // Auto-play sources start playing at the initial position through loadVideo;
                // others are only cued there. For example, an initial position of 30 becomes 30.0
                // seconds.
                if (mVideoSource.isAutoPlay) {
                    youTubePlayer.loadVideo(videoId, initialPlayheadPosition.toFloat())
                } else {
                    youTubePlayer.cueVideo(videoId, initialPlayheadPosition.toFloat())
                }
            }

            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                // Maps library states to status codes: unstarted 10, paused 11, ended 12, playing
                // 20. Buffering only logs, and every other state is ignored.
                when (state) {
                    PlayerConstants.PlayerState.BUFFERING -> Timber.d("Video Buffering...")
                    PlayerConstants.PlayerState.PAUSED -> updateStatusState(11)
                    PlayerConstants.PlayerState.PLAYING -> updateStatusState(20)
                    PlayerConstants.PlayerState.ENDED -> updateStatusState(12)
                    PlayerConstants.PlayerState.UNSTARTED -> updateStatusState(10)
                    else -> return
                }
            }

            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
                Timber.e("Video Error: ${error.name}")
                // Every kind of library error maps to the same status, 100.
                updateStatusState(100)
            }
            
            override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
                // Duration is stored only while the status does not yet know it, and only when
                // positive. toInt truncates, so 212.7 is stored as 212.
                if (!mVideoStatus.isDurationKnown && duration > 0) {
                    Timber.d("Duration Determined: $duration")    
                    mVideoStatus.duration = duration.toInt()
                }
            }

            override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                // Rounding before comparing means repeated ticks inside the same rounded second
                // change nothing. For example, 4.4 then 4.6 give 4 then 5.
                val roundedSecond = second.roundToInt()
                if (mVideoStatus.playhead != roundedSecond) {
                    mVideoStatus.playhead = roundedSecond
                    Timber.d("Playhead: ${mVideoStatus.playhead}s; (${mVideoStatus.percentWatched}%% Watched)")
                }
            }
        }
            
        // Only IllegalArgumentException is caught. After it is reported through onError, the
        // method still goes on to set up the status and run onNext.
        try {
            // Initialize the player with the listener
            playerView.initialize(youtubePlayerLister)
        } catch (e: IllegalArgumentException) { 
            Timber.e("Could not initialize YouTube player: ${e.message}")
            onError?.accept(playerContainer.resolveString(R.string.dialog_message_unable_to_load_video))
        }

        // Finish preparing the status...
        initializeStatus(initialPlayheadPosition, 0)

        // Ready!                                                                              
        Timber.d("Player Initialized!")
        // onNext does not wait for onReady; it runs as soon as initialization has been requested.
        onNext?.run()
    }

    /**
     * Nothing to do, since isPipSupported always returns false for this player.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {}

    override fun pause() {
        Timber.d("Pause requested...")
    }

    override fun play() {
        Timber.d("Play requested...")
    }

    override fun seek(seconds: Int) {
        Timber.d("Seek to $seconds seconds requested...")
    }

    override fun shutdownPlayer(onComplete: MNAction?) {
        Timber.d("Shutting Down Player...")
        // No teardown happens here; the callback runs at once, and releasing the view happens only
        // in destroyPlayer.
        onComplete?.run()
    }
}
