/*
 * Plays one video full screen in a dialog. openVideo stores the source and observers as arguments
 * and shows the dialog; onViewCreated then picks a player by the source's type and starts it at
 * the source's cue point. The dialog is the player's listener, so each state change fans out to
 * every observer with the dialog as their subscription handler, and an exit request dismisses the
 * dialog. The static current reference is set in onCreate and cleared in onDestroy only if it
 * still points at this instance.
 */
package com.syrino.android.features.media.video.screens

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.media.video.observers.PlayerListener
import com.syrino.android.features.media.video.observers.VideoObserver
import com.syrino.android.features.media.video.players.BasePlayer
import com.syrino.android.features.media.video.players.ExoPlayerProxy
import com.syrino.android.features.media.video.players.YouTubePlayerProxy
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/**
 * Full screen playback of one video source: YouTube sources in the YouTube player, all others in
 * ExoPlayer. Each change of the playback status goes to the observers.
 */
class VideoDialog : MBDialog(), SubscriptionHandler, PlayerListener
{
    companion object
    {
        /**
         * The dialog on screen, if any; only one plays at a time.
         */
        private var current: VideoDialog? = null

        @JvmStatic
        fun isShowing(): Boolean = current != null

        /**
         * Shows a dialog playing [source]; null, and nothing shown, without a source.
         */
        @JvmStatic
        fun openVideo(source: VideoSource?, observers: ArrayList<VideoObserver>): VideoDialog?
        {
            if (source == null)
            {
                Timber.w("No video source to play.")
                return null
            }
            // The arguments are set before show, so the source and observers are already there
            // when the view is created.
            return VideoDialog().apply {
                arguments = bundleOf(
                    VideoManager.ARGUMENT_SOURCE to source,
                    VideoManager.ARGUMENT_OBSERVERS to observers
                )
                show()
            }
        }
    }

    private var player: BasePlayer? = null

    // Before a player exists, this returns a fresh default status rather than null; hasVideoStatus
    // tells the two cases apart.
    val videoStatus: VideoStatus
        get() = player?.mVideoStatus ?: VideoStatus()

    // Falls back to a default VideoSource when the argument is missing.
    private val source: VideoSource
        get() = getArgumentSafe(VideoManager.ARGUMENT_SOURCE, VideoSource())

    @Suppress("UNCHECKED_CAST")
    private val observers: ArrayList<VideoObserver>
        get() = getArgumentSafe(VideoManager.ARGUMENT_OBSERVERS, ArrayList<VideoObserver>())

    fun hasVideoStatus(): Boolean = player != null

    fun isPipSupported(): Boolean = player?.isPipSupported() ?: false

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        current = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { setBackgroundColor(Color.BLACK) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        val source = source
        // A source of type "video/youtube" gets the YouTube player and any other type gets
        // ExoPlayer. The dialog passes itself as the handler, the fragment and the listener.
        player = when (source.type)
        {
            "video/youtube" -> YouTubePlayerProxy(this, this, source, this)
            else -> ExoPlayerProxy(this, this, source, this)
        }.also {
            // There is no success action. On failure an error message is shown, and dismissing
            // that message closes the dialog.
            it.initializePlayer(source.adjustedCueTo, null) { message ->
                DialogUtil.showError(message) { onRequestExit() }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean)
    {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        player?.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    override fun onStatusUpdated(status: VideoStatus)
    {
        // The observers list is read from the arguments on each update.
        observers.forEach { it.update(this, status) }
    }

    override fun onRequestExit()
    {
        dismiss()
    }

    override fun onDestroyView()
    {
        // The player is destroyed only from shutdown's completion, so shutdown always finishes
        // before destruction.
        player?.let { it.shutdownPlayer { it.destroyPlayer() } }
        super.onDestroyView()
    }

    override fun onDestroy()
    {
        // The identity check keeps a newer dialog's reference when an older dialog is destroyed
        // late.
        if (current === this) current = null
        super.onDestroy()
    }
}
