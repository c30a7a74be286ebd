/*
 * Acts as one of three callbacks for joining a live room as a speaker, and mode picks which one.
 * Any mode other than 0 or 1 handles the join click. It stops the camera capture, stores the
 * chosen camera, mic and effect settings, marks the button model busy, and calls joinAsSpeaker.
 * That call gets a mode 1 instance for success and a mode 0 instance for failure. Each instance
 * carries the same fragment and button model, so whichever outcome arrives clears the busy state
 * set before the join.
 */
package app.live.callbacks

import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.fragments.ReadyToGoInviteeFragment
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

/**
 * The value given to acceptThrows must match the mode: a CommandError for 0 and ChimeMeetingData
 * for 1, or the cast throws ClassCastException. The click mode never reads the value, so any
 * object works there.
 */
class MediaSetupJoinConsumer<T : Any>(
    val fragment: ReadyToGoInviteeFragment,
    val model: LegacyButtonModel,
    val mode: Int
) : MNConsumer<T>, Serializable
{
    @Throws(Throwable::class)
    override fun acceptThrows(objectToConsume: T)
    {
        when (mode)
        {
            // Join failed: report the error and release busy state
            0 -> {
                fragment.onError.accept(objectToConsume as CommandError)
                model.markIdle()
            }
            // Joined: hand the chosen media settings over to the broadcast
            1 -> {
                val data = objectToConsume as ChimeMeetingData

                // The broadcast must receive the camera and audio choices before onSuccess
                // consumes the meeting data, so the room starts with these settings.
                fragment.liveBroadcast.availableCameras = fragment.mediaSetupComponent.model.availableCameras
                fragment.liveBroadcast.selectedCamera = fragment.mediaSetupComponent.model.selectedCamera
                fragment.liveBroadcast.isCameraMirrored = fragment.mediaSetupComponent.model.isCameraMirrored
                fragment.liveBroadcast.isBackgroundBlurEnabled = fragment.mediaSetupComponent.model.isBlurBackground
                fragment.liveBroadcast.isVoiceFocusEnabled = fragment.mediaSetupComponent.model.isVoiceIsolation

                fragment.onSuccess.accept(data)

                // Release busy state and close the fragment back to the room
                model.markIdle()

                FragmentNavigator.handleBackPressed()
            }
            // Join button clicked: persist the media settings and join as speaker
            else -> {
                val errorConsumer = MediaSetupJoinConsumer<CommandError>(fragment, model, 0)
                fragment.cameraCaptureSource.stop()

                // The camera flag comes from the preview view, and the microphone flag comes from
                // whether the mic meter is running, not from the model.
                SharedPrefUtil.putBoolean(
                    SharedPrefsConfig.liveCameraPreviewEnabledKey,
                    fragment.cameraPreviewComponent.wrappedView.isCameraEnabled
                )
                SharedPrefUtil.putBoolean(
                    SharedPrefsConfig.liveMicrophonePreviewEnabledKey,
                    fragment.mediaSetupComponent.isMicMeterActive()
                )

                // Only a front or back camera records a direction (0 front, 1 back) and a
                // mirroring flag under that side's key. A null selection or another device type
                // leaves both stored values as they were.
                val selectedCamera = fragment.mediaSetupComponent.model.selectedCamera
                if (selectedCamera != null) {
                    when (selectedCamera.type) {
                        MediaDeviceType.VIDEO_FRONT_CAMERA -> {
                            SharedPrefUtil.putInteger(SharedPrefsConfig.liveCameraDirectionKey, 0)
                            SharedPrefUtil.putBoolean(
                                SharedPrefsConfig.liveFrontCameraMirroringEnabledKey,
                                fragment.mediaSetupComponent.model.isCameraMirrored
                            )
                        }
                        MediaDeviceType.VIDEO_BACK_CAMERA -> {
                            SharedPrefUtil.putInteger(SharedPrefsConfig.liveCameraDirectionKey, 1)
                            SharedPrefUtil.putBoolean(
                                SharedPrefsConfig.liveBackCameraMirroringEnabledKey,
                                fragment.mediaSetupComponent.model.isCameraMirrored
                            )
                        }
                        else -> {}
                    }
                }

                // Voice focus and blur are applied to the broadcast here and again in mode 1,
                // which also copies the camera list, the selection and the mirroring.
                fragment.liveBroadcast.isVoiceFocusEnabled = fragment.mediaSetupComponent.model.isVoiceIsolation
                SharedPrefUtil.putBoolean(
                    SharedPrefsConfig.liveVoiceFocusEnabledKey,
                    fragment.mediaSetupComponent.model.isVoiceIsolation
                )
                fragment.liveBroadcast.isBackgroundBlurEnabled = fragment.mediaSetupComponent.model.isBlurBackground
                SharedPrefUtil.putBoolean(
                    SharedPrefsConfig.liveBackgroundBlurEnabledKey,
                    fragment.mediaSetupComponent.model.isBlurBackground
                )

                // Modes 0 and 1 each call markIdle, so the button stays busy until joinAsSpeaker
                // reports an outcome through one of them.
                model.markBusy()
                fragment.liveBroadcast.joinAsSpeaker(
                    fragment,
                    MediaSetupJoinConsumer(fragment, model, 1),
                    errorConsumer
                )
            }
        }
    }
}
