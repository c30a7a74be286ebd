/*
 * Start-broadcast button callback, in which kind selects one of three roles. Any kind other than 0
 * or 1 is the start path. It stops the preview camera, copies the media-setup and checkbox choices
 * both into the broadcast and into SharedPreferences, marks the button busy, and calls
 * LiveSpace.createAndJoin. That call gets two new instances of this class: kind 1 for success and
 * kind 0 for error. Each of those forwards its result to the fragment's onSuccess or onError and
 * then returns the button to idle, undoing the busy state set on the start path.
 */
package app.live.callbacks

import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.fragments.ReadyToGoCreatorFragment
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

class ReadyToGoStartConsumer<T : Any>(
    private val fragment: ReadyToGoCreatorFragment,
    private val model: LegacyButtonModel,
    private val kind: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(o: T) {
        when (kind) {
            0 -> {
                // The error is forwarded before the button is reset. If onError throws, markIdle
                // is not reached.
                fragment.onError.accept(o as CommandError)
                model.markIdle()
            }
            1 -> {
                fragment.onSuccess.accept(o as ChimeMeetingData)
                model.markIdle()
            }
            else -> {
                // Capture stops before the settings are saved and the join request is made.
                fragment.cameraCaptureSource.stop()

                // The saved flags are read from the preview view and the mic meter as they stand
                // at the moment of the click.
                SharedPrefUtil.putBoolean(
                    SharedPrefsConfig.liveCameraPreviewEnabledKey,
                    (fragment.cameraPreviewComponent.wrappedView as LiveSpeakerView).isCameraEnabled
                )

                SharedPrefUtil.putBoolean(
                    SharedPrefsConfig.liveMicrophonePreviewEnabledKey,
                    fragment.mediaSetupComponent.isMicMeterActive()
                )

                val selectedCamera = (fragment.mediaSetupComponent.model as LiveBroadcastMediaSetupModel).selectedCamera
                // With no selected camera, neither direction nor mirroring is saved. A camera type
                // other than front or back also saves nothing.
                if (selectedCamera != null) {
                    // Stored camera direction: 0 = front, 1 = back
                    when (selectedCamera.type) {
                        MediaDeviceType.VIDEO_FRONT_CAMERA -> {
                            SharedPrefUtil.putInteger(
                                SharedPrefsConfig.liveCameraDirectionKey,
                                0
                            )
                            // Mirroring is stored under separate keys for the front and back
                            // cameras, so each direction keeps its own flag.
                            SharedPrefUtil.putBoolean(
                                SharedPrefsConfig.liveFrontCameraMirroringEnabledKey,
                                (fragment.mediaSetupComponent.model as LiveBroadcastMediaSetupModel).isCameraMirrored
                            )
                        }
                        MediaDeviceType.VIDEO_BACK_CAMERA -> {
                            SharedPrefUtil.putInteger(
                                SharedPrefsConfig.liveCameraDirectionKey,
                                1
                            )
                            SharedPrefUtil.putBoolean(
                                SharedPrefsConfig.liveBackCameraMirroringEnabledKey,
                                (fragment.mediaSetupComponent.model as LiveBroadcastMediaSetupModel).isCameraMirrored
                            )
                        }
                        else -> Unit
                    }
                }
                // Each choice is both applied to the broadcast and persisted from the same model
                // field. Both steps read the field at the same moment, so the broadcast and the
                // stored value match.
                fragment.broadcast.isVoiceFocusEnabled = (fragment.mediaSetupComponent.model as LiveBroadcastMediaSetupModel).isVoiceIsolation
                SharedPrefUtil.putBoolean(SharedPrefsConfig.liveVoiceFocusEnabledKey, (fragment.mediaSetupComponent.model as LiveBroadcastMediaSetupModel).isVoiceIsolation)
                fragment.broadcast.isBackgroundBlurEnabled = (fragment.mediaSetupComponent.model as LiveBroadcastMediaSetupModel).isBlurBackground
                SharedPrefUtil.putBoolean(SharedPrefsConfig.liveBackgroundBlurEnabledKey, (fragment.mediaSetupComponent.model as LiveBroadcastMediaSetupModel).isBlurBackground)

                // The record and notify checkboxes follow the same pattern, each applied to the
                // broadcast and then persisted.
                fragment.broadcast.shouldRecord = (fragment.recordLivestreamCheckboxComponent.model as CheckBoxModel).isChecked
                SharedPrefUtil.putBoolean(SharedPrefsConfig.liveRecordLivestreamEnabledKey, (fragment.recordLivestreamCheckboxComponent.model as CheckBoxModel).isChecked)

                fragment.broadcast.shouldNotifyMembers = (fragment.notifyMembersCheckboxComponent.model as CheckBoxModel).isChecked
                SharedPrefUtil.putBoolean(SharedPrefsConfig.liveNotifyMembersEnabledKey, (fragment.notifyMembersCheckboxComponent.model as CheckBoxModel).isChecked)

                // The error callback carries the same fragment and button model, so the failure
                // path can reset this button.
                val errorListener = ReadyToGoStartConsumer<CommandError>(fragment, model, 0)
                // The button is marked busy before the request is made, and is marked idle again
                // only from the kind 0 or kind 1 callback.
                model.markBusy()
                LiveSpace.createAndJoin(fragment, fragment.broadcast, ReadyToGoStartConsumer(fragment, model, 1), errorListener)
            }
        }
    }
}
