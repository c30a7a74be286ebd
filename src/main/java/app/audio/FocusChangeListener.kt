package app.audio

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import androidx.media3.common.AudioAttributes
import app.dispatch6.ActionRunnable

/**
 * Receives the system's audio focus changes and hands each one to [controller] on the player's
 * handler, so focus state only changes on that thread.
 */
class FocusChangeListener(
    val controller: Controller,
    private val handler: Handler
) : AudioManager.OnAudioFocusChangeListener {

    override fun onAudioFocusChange(focusChange: Int) {
        // The change is posted, not handled here, so the state only changes on [handler]'s thread.
        // Case 3 of ActionRunnable handles it.
        handler.post(ActionRunnable(this, focusChange, 3))
    }

    /**
     * Audio focus of one player: the focus state (0 none, 1 held, 2 lost for a while, 3 ducked)
     * and the player told to play (1), pause (0) or stop (-1) as focus changes.
     */
    class Controller(context: Context, handler: Handler, var playerControl: PlayerControl?) {
        private val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        /**
         * There is one listener per controller. Abandoning must pass the same instance that
         * requested focus.
         */
        private val listener = FocusChangeListener(this, handler)
        private var state = 0

        /** What is played; speech (content type 1) pauses instead of ducking. */
        var audioAttributes: AudioAttributes? = null

        val focusState: Int get() = state

        fun setFocusState(focusState: Int) {
            state = focusState
        }

        /** Asks for focus for media playback; true once it is held. */
        @Suppress("DEPRECATION")
        fun requestFocus(): Boolean {
            // The system call is skipped when focus is already held. A refused request leaves the
            // state as it was, and the result is false.
            if (state != 1) {
                val result = audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) setFocusState(1)
            }
            return state == 1
        }

        @Suppress("DEPRECATION")
        fun abandonFocus() {
            // With no focus held there is nothing to give up. Held, lost and ducked all abandon
            // and reset to 0.
            if (state != 0) {
                audioManager.abandonAudioFocus(listener)
                setFocusState(0)
            }
        }
    }

    /** The player side of audio focus. */
    fun interface PlayerControl {
        fun executePlayerCommand(command: Int)
    }
}
