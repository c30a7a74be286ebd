package com.syrino.android.features.media.video.observers

import com.syrino.android.data.models.VideoStatus

/**
 * What a player reports to the screen that hosts it.
 */
interface PlayerListener
{
    /**
     * Called on each change of the status' state; the status is the player's own, live one.
     */
    fun onStatusUpdated(status: VideoStatus)

    /**
     * The player asks to leave playback, e.g. after an error it cannot recover from.
     */
    fun onRequestExit()
}
