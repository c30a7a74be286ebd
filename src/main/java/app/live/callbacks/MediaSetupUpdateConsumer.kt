/*
 * Applies one media-setup change to the fragment's live preview, and mode chooses both the setting
 * and the value's type. Mode 0 takes a camera device, 1 sets mirroring, 2 sets background blur,
 * and any other mode turns the mic meter on or off.
 */
package app.live.callbacks

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.live.views.fragments.ReadyToGoInviteeFragment
import java.io.Serializable

class MediaSetupUpdateConsumer<T : Any>(
    val fragment: ReadyToGoInviteeFragment,
    val mode: Int
) : MNConsumer<T>, Serializable
{
    @Throws(Throwable::class)
    override fun acceptThrows(objectToConsume: T)
    {
        when (mode)
        {
            // Assigning the device to the capture source changes which camera it captures from.
            0 -> {
                val camera = objectToConsume as MediaDevice
                fragment.cameraCaptureSource.device = camera
            }
            1 -> {
                val isMirrored = objectToConsume as Boolean
                fragment.cameraPreviewComponent.wrappedView.video.mirror = isMirrored
            }

            2 -> fragment.applyBackgroundBlur(objectToConsume as Boolean)
            else -> fragment.mediaSetupComponent.enableMicMeter(objectToConsume as Boolean)
        }
    }
}
