/*
 * Plays one video URL in a VideoView centred on a black frame, with a MediaController anchored to
 * the video for the playback controls. Playback starts once the video is prepared and pauses when
 * the fragment pauses. It stops when the fragment's view is destroyed. The URL is the only value
 * kept in the arguments.
 */
package com.syrino.android.ui.fragments

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.json.HeaderVideoData

/**
 * Plays a space's header video full screen, with the system playback controls.
 */
class SlideshowFragment : MBFragment(), DisableSpaceContext
{
    private val videoUrl: String by lazy { getArgumentSafe(ARGUMENT_VIDEO_URL, "") }
    private var videoView: VideoView? = null

    override fun isPopupNavigation(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val context = inflater.context
        val video = VideoView(context)
        video.setMediaController(MediaController(context).also { it.setAnchorView(video) })
        video.setVideoURI(Uri.parse(videoUrl))
        // Playback begins on its own as soon as the player is prepared, with no tap needed.
        video.setOnPreparedListener { it.start() }
        videoView = video

        return FrameLayout(context).apply {
            setBackgroundColor(Color.BLACK)
            // Full width with wrapped height, centred, so the black frame fills the space above
            // and below the video.
            addView(video, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER))
        }
    }

    override fun onPause()
    {
        videoView?.pause()
        super.onPause()
    }

    override fun onDestroyView()
    {
        videoView?.stopPlayback()
        // Clearing the reference stops the fragment, which can outlive its view, from holding the
        // destroyed VideoView; onPause's null check then skips it.
        videoView = null
        super.onDestroyView()
    }

    companion object
    {
        private const val ARGUMENT_VIDEO_URL = "video_url"

        @JvmStatic
        fun newInstance(video: HeaderVideoData): SlideshowFragment
        {
            val fragment = SlideshowFragment()
            fragment.arguments = Bundle().apply { putSerializable(ARGUMENT_VIDEO_URL, video.url) }
            return fragment
        }
    }
}
