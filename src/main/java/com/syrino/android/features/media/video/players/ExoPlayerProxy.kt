/*
 * Wraps a Media3 ExoPlayer for BasePlayer. The constructor builds the player, applies the stored
 * captions preference to text-track selection, sets HTTP headers and picks a media source from the
 * video source's type. initializePlayer then registers a Player.Listener, prepares the media,
 * wraps the player in a MediaSession and attaches the PlayerView. Listener callbacks turn
 * playback, error and track events into numeric states passed to updateStatusState, along with
 * analytics events and the loading dialog. While playback is ready and requested,
 * updatePlaybackStatus reposts itself on the main-thread handler every second to refresh playhead
 * and duration in mVideoStatus.
 */
package com.syrino.android.features.media.video.players

import android.os.Handler
import android.os.Looper
import androidx.annotation.OptIn
import androidx.fragment.app.Fragment
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.BaseMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.session.MediaSession
import androidx.media3.ui.PlayerView
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.PlayVideoEvent
import com.syrino.android.app.analytics.video.ClickVideoCaptionsAnalyticsEventModel
import com.syrino.android.app.analytics.video.PlayVideoAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.MimeType
import com.syrino.android.data.models.VideoSource
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.media.video.observers.PlayerListener
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber

/**
 * Several Media3 builders and sources used here are marked UnstableApi, hence the class-wide
 * opt-in.
 */
@OptIn(UnstableApi::class)
class ExoPlayerProxy(
    handler: SubscriptionHandler,
    fragment: Fragment,
    source: VideoSource,
    listener: PlayerListener
) : BasePlayer(handler, fragment, source, listener)
{
    val player: ExoPlayer
    private val playerView = PlayerView(mContext)
    /**
     * A var because a source-error retry replaces it with a source built from a refreshed
     * streaming URI before prepareMedia runs again.
     */
    private var mediaSource: BaseMediaSource
    /**
     * Shared by every HLS, DASH and progressive factory here, so the user agent and Referer header
     * set in init also apply to sources rebuilt after an error.
     */
    private val httpDataSourceFactory = DefaultHttpDataSource.Factory()
    /**
     * Carries the playhead ticker, the delayed loading-dialog close and the delayed shutdown
     * callback; removeCallbacksAndMessages(null) in destroyPlayer and on STATE_READY drops all of
     * them at once.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * True while a play analytics event is owed: it is logged and cleared on the next STATE_READY,
     * and set again when the captions preference changes so the next play event reports the new
     * captions choice.
     */
    private var pendingPlayAnalytics = true
    /**
     * Runs updatePlaybackStatus, which reposts this same runnable one second later for as long as
     * the player is ready with playWhenReady set.
     */
    private val playheadTicker = Runnable { updatePlaybackStatus() }
    /**
     * Null until initializePlayer builds it; destroyPlayer releases the player through it and then
     * clears it.
     */
    private var mediaSession: MediaSession? = null

    init
    {
        val loadControl =
            DefaultLoadControl.Builder()
                .build()

        val livePlaybackSpeedControl =
            DefaultLivePlaybackSpeedControl.Builder()
                .build()

        player =
            ExoPlayer
                .Builder(mContext)
                .setLivePlaybackSpeedControl(livePlaybackSpeedControl)
                .setLoadControl(loadControl)
                .build()

        // Text tracks start disabled unless the stored captions preference is on, and a text track
        // with undetermined language is not picked as a fallback; onTracksChanged writes the
        // user's changes back to the same preference.
        player.trackSelectionParameters =
            player.trackSelectionParameters
                .buildUpon()
                .setTrackTypeDisabled(
                    C.TRACK_TYPE_TEXT,
                    !SharedPrefUtil.getBoolean(SharedPrefsConfig.videoCaptionsEnabledKey))
                .setSelectUndeterminedTextLanguage(false)
                .build()

        // Every request made through this factory carries the app's user agent and the current
        // network's link as Referer.
        httpDataSourceFactory.setUserAgent(Util.getUserAgent(mContext, AppUtil.appName))
        httpDataSourceFactory.setDefaultRequestProperties(
            hashMapOf("Referer" to Network.current().networkLink))

        val videoUri = mVideoSource.uri
        val streamingUri = mVideoSource.streamingUri

        // Type picks the source: "video/hls" and "video/dash" use their adaptive factories on uri,
        // "video/mighty" uses streamingUri with a format chosen by streamingMimeType, and any
        // other type plays uri progressively; for example "video/mighty" with a mime type neither
        // HLS- nor DASH-compatible gets a ProgressiveMediaSource on streamingUri.
        mediaSource =
            when
            {
                mVideoSource.type == "video/hls" ->
                {
                    Timber.d("Initializing Player for DASH...")
                    HlsMediaSource
                        .Factory(httpDataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(videoUri))
                }
                mVideoSource.type == "video/dash" ->
                {
                    Timber.d("Initializing Player for DASH...")
                    DashMediaSource
                        .Factory(httpDataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(videoUri))
                }
                mVideoSource.type == "video/mighty" ->
                {
                    // Same choice as buildStreamingMediaSource, which rebuilds this source after a
                    // refetch; keep the two in step when changing either.
                    when
                    {
                        MimeType.isTypeVideoHLSCompatible(mVideoSource.streamingMimeType) ->
                        {
                            Timber.d("Initializing Player for Access Controlled HLS...")
                            HlsMediaSource
                                .Factory(httpDataSourceFactory)
                                .createMediaSource(MediaItem.fromUri(streamingUri))
                        }
                        MimeType.isTypeVideoDASHCompatible(mVideoSource.streamingMimeType) ->
                        {
                            Timber.d("Initializing Player for Access Controlled DASH...")
                            DashMediaSource
                                .Factory(httpDataSourceFactory)
                                .createMediaSource(MediaItem.fromUri(streamingUri))
                        }
                        else ->
                        {
                            Timber.d("Initializing Player for Access Controlled MP4...")
                            ProgressiveMediaSource
                                .Factory(httpDataSourceFactory)
                                .createMediaSource(MediaItem.fromUri(streamingUri))
                        }
                    }
                }
                else ->
                {
                    Timber.d("Initializing Player for MP4...")
                    ProgressiveMediaSource
                        .Factory(httpDataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(videoUri))
                }
            }
    }

    override fun isPipSupported(): Boolean = true

    /**
     * In picture-in-picture the controls are hidden and not shown automatically on play, pause or
     * end; leaving it shows them and restores auto-show.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean)
    {
        val pipEnabled = isInPictureInPictureMode
        playerView.run()
        {
            if (pipEnabled) hideController() else showController()
            controllerAutoShow = !pipEnabled
        }
    }

    /**
     * The player is released only through mediaSession, so before initializePlayer has built the
     * session this releases nothing, and clearing the session makes a repeat call skip the
     * release. Removing all main-handler posts stops the playhead ticker and drops any pending
     * shutdown onComplete or dialog close.
     */
    override fun destroyPlayer()
    {
        Timber.d("Destroying Player...")
        mediaSession?.let()
        {
            it.player.release()
            it.release()
            mediaSession = null
        }

        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The listener is added before prepareMedia so state changes from preparation are seen; the
     * view is then bound to the session's player, which is this same ExoPlayer, and onNext runs
     * last.
     */
    override fun initializePlayer(
        initialPlayheadPosition: Int,
        onNext: MNAction?,
        onError: MNConsumer<String>?)
    {
        Timber.d("Initializing ExoPlayer...")

        val playerListener =
            object : Player.Listener
            {
                override fun onPlaybackStateChanged(playbackState: Int)
                {
                    super.onPlaybackStateChanged(playbackState)

                    when (playbackState)
                    {
                        Player.STATE_IDLE -> Timber.w("Player Idle. No Media!")
                        // The black loading dialog gets pause as its callback; STATE_READY, the
                        // delayed close after STATE_ENDED or an error closes it.
                        Player.STATE_BUFFERING ->
                        {
                            LoadingDialog.showBlack { pause() }
                            Timber.d("Video Buffering at ${player.currentPosition}...")
                        }
                        Player.STATE_READY ->
                        {
                            LoadingDialog.close()
                            // Clears the ticker and any pending close from STATE_ENDED; the ticker
                            // restarts on the next updatePlaybackStatus call that finds playback
                            // ready and requested.
                            mainHandler.removeCallbacksAndMessages(null)
                            if (player.playWhenReady)
                            {
                                Timber.d("Playback Started...")
                                updateStatusState(10)
                            }
                            else
                            {
                                Timber.d("Playback Paused...")
                                updateStatusState(12)
                            }

                            // Logged once per play, with the captions variant chosen from the
                            // stored preference at that moment.
                            if (pendingPlayAnalytics)
                            {
                                PlayVideoAnalyticsEventModel(
                                    if (SharedPrefUtil.getBoolean(SharedPrefsConfig.videoCaptionsEnabledKey))
                                        PlayVideoEvent.VIDEO_PLAYER_WITH_CAPTIONS
                                    else
                                        PlayVideoEvent.VIDEO_PLAYER_WITHOUT_CAPTIONS,
                                    mVideoSource)
                                    .logEvent()
                                pendingPlayAnalytics = false
                            }
                        }
                        Player.STATE_ENDED ->
                        {
                            Timber.d("Video Ended")
                            // The dialog closes 800 ms later; a STATE_READY or destroyPlayer
                            // before then removes this pending close along with every other post.
                            mainHandler.postDelayed({
                                                        LoadingDialog.close()
                                                    }, 800)
                            updateStatusState(20)
                        }
                    }
                }

                // Reports 10 or 12, then updatePlaybackStatus refreshes the playhead; when
                // playback is ready and requested it also sets 11 and restarts the ticker, so
                // starting playback moves the state from 10 to 11 right away.
                override fun onIsPlayingChanged(isPlaying: Boolean)
                {
                    when (isPlaying)
                    {
                        true ->
                        {
                            Timber.d("Playback Started...")
                            updateStatusState(10)
                        }
                        false -> {
                            Timber.d("Playback Paused...")
                            updateStatusState(12)
                        }
                    }

                    updatePlaybackStatus()
                }

                override fun onPlayerError(exception: PlaybackException)
                {
                    super.onPlayerError(exception)

                    LoadingDialog.close()

                    // Each branch that gives up reports 900 and then tears the player down through
                    // destroyPlayer.
                    val runDefaultErrorHandling = MNAction { destroyPlayer() }

                    when (exception)
                    {
                        is ExoPlaybackException -> {
                            when (exception.type)
                            {
                                ExoPlaybackException.TYPE_RENDERER ->
                                {
                                    Timber.e("Video renderer exception occurred: " + exception.message)
                                    updateStatusState(900)
                                    runDefaultErrorHandling.run()
                                }
                                ExoPlaybackException.TYPE_SOURCE ->
                                {
                                    Timber.w("Media source exception occurred: " + exception.message)
                                    // Only "video/mighty" sources get a retry, and only while
                                    // streamingFetchCount is 2 or less: counts 0, 1 and 2 refetch,
                                    // and 3 gives up. On success the source is rebuilt from the
                                    // new streaming URI and prepared again at the player's current
                                    // position, and prepareMedia moves the state from 100 back to
                                    // 0.
                                    if (mVideoSource.type == "video/mighty" &&
                                        mVideoSource.streamingFetchCount <= 2)
                                    {
                                        updateStatusState(100)
                                        mVideoSource.fetchStreamingUri(mHandler,
                                            {
                                                mediaSource = buildStreamingMediaSource()
                                                prepareMedia(TimeKeeper.millisToSeconds(player.currentPosition)) },
                                            {
                                                updateStatusState(900)
                                                runDefaultErrorHandling.run() }
                                        )
                                    }
                                    else
                                    {
                                        updateStatusState(900)
                                        runDefaultErrorHandling.run()
                                    }
                                }
                                ExoPlaybackException.TYPE_UNEXPECTED ->
                                {
                                    Timber.e("Unexpected playback exception occurred: " + exception.message)
                                    updateStatusState(900)
                                    runDefaultErrorHandling.run()
                                }
                                ExoPlaybackException.TYPE_REMOTE ->
                                {
                                    Timber.e("Remote playback exception occurred: " + exception.message)
                                    updateStatusState(900)
                                    runDefaultErrorHandling.run()
                                }
                            }
                        }
                        else ->
                        {
                            Timber.e("Unknown playback exception occurred: " + exception.message)
                            updateStatusState(900)
                            runDefaultErrorHandling.run()
                        }
                    }
                }

                override fun onTracksChanged(tracks: Tracks)
                {
                    super.onTracksChanged(tracks)

                    // Nothing to save while the status is still in its initial state
                    if (mVideoStatus.state == 0)
                    {
                        return
                    }

                    // Captions count as on when any selected text group's first format has a
                    // non-blank language, so a selected track with no language counts as off. When
                    // that differs from the stored preference, for example with the preference off
                    // and an English subtitle chosen in the player, the preference flips to on, a
                    // captions-on click is logged and a new play event is owed.
                    if (SharedPrefUtil.getBoolean(SharedPrefsConfig.videoCaptionsEnabledKey) !=
                        tracks.groups.any { it.type == C.TRACK_TYPE_TEXT && it.mediaTrackGroup.getFormat(0).language?.isNotBlankOrNull() == true && it.isSelected })
                    {
                        SharedPrefUtil.putBoolean(
                            SharedPrefsConfig.videoCaptionsEnabledKey,
                            tracks.groups.any { it.type == C.TRACK_TYPE_TEXT && it.mediaTrackGroup.getFormat(0).language?.isNotBlankOrNull() == true && it.isSelected })

                        ClickVideoCaptionsAnalyticsEventModel(
                            if (SharedPrefUtil.getBoolean(SharedPrefsConfig.videoCaptionsEnabledKey))
                                ClickEvent.VIDEO_PLAYER_CAPTIONS_ON_BUTTON
                            else
                                ClickEvent.VIDEO_PLAYER_CAPTIONS_OFF_BUTTON,
                            mVideoSource)
                            .logEvent()
                        pendingPlayAnalytics = true
                    }
                }
            }

        player.addListener(playerListener)
        prepareMedia(initialPlayheadPosition)

        mediaSession = MediaSession.Builder(mContext, player).build()
        playerView.setShowSubtitleButton(true)
        playerView.player = mediaSession?.player
        attachPlayerView(playerView)

        MNCallback.safeInvoke(onNext)
    }

    /**
     * Status is not changed here or in play; the listener reports the change once the player acts
     * on playWhenReady.
     */
    override fun pause()
    {
        Timber.d("Pause requested...")
        player.playWhenReady = false
    }

    override fun play()
    {
        Timber.d("Play requested...")
        player.playWhenReady = true
    }

    override fun seek(seconds: Int)
    {
        Timber.d("Seek to $seconds seconds requested...")
        // The player works in milliseconds while callers pass whole seconds, converted by
        // TimeKeeper.
        val millis = TimeKeeper.secondsToMillis(seconds)
        player.seekTo(millis)
    }

    override fun shutdownPlayer(onComplete: MNAction?)
    {
        Timber.d("Shutting Down Player...")
        player.stop()
        // A status left at 20 by STATE_ENDED is kept; any other state becomes 13.
        if (mVideoStatus.state != 20)
            updateStatusState(13)

        // onComplete runs on the main thread 800 ms later, unless destroyPlayer or a STATE_READY
        // clears the handler first.
        mainHandler.postDelayed({ onComplete?.run() }, 800)
    }

    /**
     * Takes a position in seconds. prepare is asynchronous, so duration is usually C.TIME_UNSET
     * here; fileDuration then becomes 0 and the cue is used unclamped, and updatePlaybackStatus
     * fills in the duration later.
     */
    fun prepareMedia(seconds: Int)
    {
        if (mVideoStatus != null)
            updateStatusState(0)

        player.setMediaSource(mediaSource)
        player.prepare()

        var cuePosition: Long = TimeKeeper.secondsToMillis(seconds)
        val fileDuration = if (player.duration != C.TIME_UNSET) player.duration else 0L

        if (fileDuration <= 0)
        {
            Timber.d("Could not determine duration on media initialization. Deferring...")
        }
        else if (cuePosition >= fileDuration)
        {
            // When duration is known, a cue at or past the end restarts from zero: 130 s against a
            // 120000 ms file gives 130000 ≥ 120000, so cuePosition becomes 0.
            Timber.d("Video cue position reset to zero. Position was at or beyond video end.")
            cuePosition = 0L
        }

        if (cuePosition > 0L)
        {
            Timber.d("Cuing video playhead to $cuePosition milliseconds")
            player.seekTo(cuePosition)
        }

        initializeStatus(
            TimeKeeper.millisToSeconds(player.currentPosition),
            TimeKeeper.millisToSeconds(fileDuration))

        Timber.d("Video Player Initialized. Auto Play: ${mVideoSource.isAutoPlay}")

        // Start playing right away only when auto play is enabled
        player.playWhenReady = mVideoSource.isAutoPlay
    }

    /**
     * Used after a streaming URI refetch; it reads the current streamingUri and streamingMimeType,
     * so the rebuilt source reflects the new fetch.
     */
    private fun buildStreamingMediaSource(): BaseMediaSource
    {
        val item = MediaItem.fromUri(mVideoSource.streamingUri)
        return when
        {
            MimeType.isTypeVideoHLSCompatible(mVideoSource.streamingMimeType) ->
                HlsMediaSource.Factory(httpDataSourceFactory).createMediaSource(item)
            MimeType.isTypeVideoDASHCompatible(mVideoSource.streamingMimeType) ->
                DashMediaSource.Factory(httpDataSourceFactory).createMediaSource(item)
            else -> ProgressiveMediaSource.Factory(httpDataSourceFactory).createMediaSource(item)
        }
    }

    private fun updatePlaybackStatus()
    {
        // Duration is filled in only while the status still lacks one and the player has it.
        if (!mVideoStatus.isDurationKnown && player.duration != C.TIME_UNSET)
        {
            Timber.d("Duration Determined: ${player.duration}")
            mVideoStatus.duration = TimeKeeper.millisToSeconds(player.duration)
        }

        mVideoStatus.playhead = TimeKeeper.millisToSeconds(player.currentPosition)
        Timber.d("Playhead: ${mVideoStatus.playhead} Seconds (${mVideoStatus.percentWatched}%% Watched)")

        // Only ready-and-requested playback sets 11 and reschedules. Removing the pending tick
        // first keeps at most one tick queued. When paused or buffering the ticker stops until
        // this runs again from onIsPlayingChanged.
        if (player.playbackState == Player.STATE_READY && player.playWhenReady)
        {
            updateStatusState(11)
            mainHandler.removeCallbacks(playheadTicker)
            mainHandler.postDelayed(playheadTicker, 1000)
        }
    }

    companion object
}
