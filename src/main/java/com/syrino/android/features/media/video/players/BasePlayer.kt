package com.syrino.android.features.media.video.players

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.features.media.video.observers.PlayerListener
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * A video player shown in [mFragment]'s view. It keeps the playback status of [mVideoSource] and
 * reports each change of its state to [mListener].
 */
abstract class BasePlayer(
    handler: SubscriptionHandler,
    fragment: Fragment,
    source: VideoSource,
    listener: PlayerListener
)
{
    val mHandler: SubscriptionHandler = handler
    val mFragment: Fragment = fragment
    val mVideoSource: VideoSource = source
    val mListener: PlayerListener = listener
    /**
     * requireContext throws if the fragment is not attached, so build players only once it is;
     * VideoDialog does this in onViewCreated.
     */
    val mContext: Context = fragment.requireContext()

    /**
     * Replaced only by initializeStatus.
     */
    var mVideoStatus: VideoStatus = VideoStatus.create(source)
        private set

    open fun isPipSupported(): Boolean = false

    abstract fun initializePlayer(initialPlayheadPosition: Int, onNext: MNAction?, onError: MNConsumer<String>?)
    abstract fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean)
    abstract fun play()
    abstract fun pause()
    abstract fun seek(seconds: Int)
    abstract fun shutdownPlayer(onComplete: MNAction?)
    abstract fun destroyPlayer()

    /**
     * Starts a fresh status at the given playhead and duration (in seconds), keeping its state.
     */
    protected fun initializeStatus(playhead: Int, duration: Int)
    {
        val state = mVideoStatus.state
        // Keeps the old state so a re-initialised player does not lose it. The listener is not
        // told here.
        mVideoStatus = VideoStatus.create(mVideoSource, playhead, duration).also { it.state = state }
    }

    protected fun updateStatusState(state: Int)
    {
        mVideoStatus.state = state
        // Called on every update, even when the state is unchanged. The listener receives the live
        // object, not a copy.
        mListener.onStatusUpdated(mVideoStatus)
    }

    /**
     * Puts the player's view in the fragment's root view, filling it.
     */
    protected fun attachPlayerView(playerView: View)
    {
        // requireView throws when no view exists. The root must be a ViewGroup; VideoDialog's root
        // is a FrameLayout.
        val container = mFragment.requireView() as ViewGroup
        (playerView.parent as? ViewGroup)?.removeView(playerView)
        // Leaves the player view as the root's only child.
        container.removeAllViews()
        container.addView(
            playerView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }
}
