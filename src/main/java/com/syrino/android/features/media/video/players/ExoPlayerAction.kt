/*
 * Runs one of four player responses picked by kind. Kind 0 stops playback and asks the listener to
 * exit, 1 asks the video dialog to exit, 2 shows a playlist error and passes it a kind-1 action,
 * and any other value re-prepares media from position 0.
 */
package com.syrino.android.features.media.video.players

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

class ExoPlayerAction(
    private val proxy: ExoPlayerProxy, 
    private val kind: Int,
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> {
                Timber.d("Exit requested from spinner...")
                with(proxy) {
                    player.stop()
                    mListener.onRequestExit()
                }
            }
            // Needs the proxy's fragment to be a VideoDialog; any other fragment makes this cast
            // throw.
            1 -> (proxy.mFragment as VideoDialog).onRequestExit()
            2 -> DialogUtil.showError(R.string.playlist_error, ExoPlayerAction(proxy, kind = 1))
            else -> {
                Timber.d("Re-Fetched Streaming Info. Retrying Playback...")
                proxy.prepareMedia(0)
            }
        }
    }
}
