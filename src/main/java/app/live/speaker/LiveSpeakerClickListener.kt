/*
 * Click listener that toggles one setting of a live speaker view, chosen by kind: 0 flips the
 * camera, and any other value flips the microphone. Each click reads the current flag and writes
 * its negation. It then swaps the indicator badge's right icon, setting the enable icon after
 * turning the setting off and the disable icon after turning it on.
 */
package app.live.speaker

import android.view.View
import com.syrino.android.R
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.ui.views.BadgeView

class LiveSpeakerClickListener(
    private val liveSpeaker: LiveSpeakerView,
    private val liveSpeakerActionIndicator: BadgeView,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val liveSpeakerActionIndicator = liveSpeakerActionIndicator
                val liveSpeaker = liveSpeaker
                val isCameraEnabled = liveSpeaker.isCameraEnabled
                val videoMask = liveSpeaker.videoMask
                val avatar = liveSpeaker.avatar
                // Turning the camera off shows the video mask and avatar, and turning it on hides
                // both, so they are visible exactly while the camera is off.
                if (isCameraEnabled) {
                    liveSpeaker.isCameraEnabled = false
                    liveSpeakerActionIndicator.setRightIcon(R.drawable.ic_camera_enable)
                    videoMask.visible()
                    avatar.visible()
                    return
                }
                liveSpeaker.isCameraEnabled = true
                liveSpeakerActionIndicator.setRightIcon(R.drawable.ic_camera_disable)
                videoMask.gone()
                avatar.gone()
            }
            else -> {
                val liveSpeaker = liveSpeaker
                val liveSpeakerActionIndicator = liveSpeakerActionIndicator
                if (liveSpeaker.microphoneEnabled) {
                    liveSpeaker.microphoneEnabled = false
                    // Only the microphone branch reports the new state, through
                    // onMicrophoneEnabledOrDisabled; the camera branch only changes the flag and
                    // the views.
                    liveSpeaker.onMicrophoneEnabledOrDisabled.accept(false)
                    liveSpeakerActionIndicator.setRightIcon(R.drawable.ic_mic_enable)
                    return
                }
                liveSpeaker.microphoneEnabled = true
                liveSpeaker.onMicrophoneEnabledOrDisabled.accept(true)
                liveSpeakerActionIndicator.setRightIcon(R.drawable.ic_mic_disable)
            }
        }
    }
}
