package app.live.callbacks

import android.content.pm.ActivityInfo
import android.hardware.camera2.CameraAccessException
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.fragments.ActionSwitchRunnable
import com.syrino.android.features.feed.screens.FeedCallbackDispatcher
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastSettingsFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Consumer that runs one of the [LiveBroadcastFragment] callbacks, selected by [kind].
 */
class LiveBroadcastCallback<T : Any>(
    val fragment: LiveBroadcastFragment,
    val kind: Int,
) : MNConsumer<T>, Serializable {

    /**
     * The camera steps in kinds 9 and 11 call into the camera source, so a camera access failure
     * can leave this method by this declared exception rather than being caught here.
     */
    @Throws(CameraAccessException::class)
    override fun acceptThrows(t: T) {
        // Each kind expects a specific type for t, and the casts below throw ClassCastException
        // when a caller passes another type or null. Kinds 2, 9 and 10 take Boolean, 14 takes
        // String, 15 and 19 take LiveSpace, 16, 18, 21, 23, 25 and 27 take ChimeMeetingData, and
        // the rest take CommandError. Every kind above 27 reaches the else branch.
        when (kind) {

            // Shows the participants screen
            0 -> fragment.let { f ->
                LiveSpaceParticipantsFragment.create(f.liveBroadcast).show()
            }

            // Refreshes the layout
            1 -> fragment.let { f ->
                f.refreshLayout()
            }

            // Toggles the torch
            2 -> fragment.let { f ->
                f.cameraCaptureSource.torchEnabled = t as Boolean
            }

            // Refreshes the layout
            3 -> fragment.let { f ->
                f.refreshLayout()
            }

            // Shows the error and closes the loading dialog
            4 -> fragment.let { f ->
                val error = t as CommandError
                // The dialog is shown before the loading dialog is closed, so the two overlap for
                // a moment instead of leaving a gap with nothing on screen.
                DialogUtil.showError(error, LiveBroadcastAction(f, 13))
                LoadingDialog.close()
            }

            // Shows the error message, or a generic error when there is none
            5 -> fragment.let { f ->
                val error = t as CommandError
                val message = error.message
                // The message text is shown as info only when it is present. A null message falls
                // back to a generic error with a different follow-up action.
                if (message != null) {
                    DialogUtil.showInfo(MNString.fromString(message), onDismissed = LiveBroadcastAction(f, 6))
                } else {
                    DialogUtil.showError(onDismissed = LiveBroadcastAction(f, 7))
                }
            }

            // Handles a failed livestream start by its status code
            6 -> fragment.let { f ->
                val error = t as CommandError
                // Status checks run in order, so 500 wins over 402. Any other status, including a
                // missing one, goes to the fragment's error consumer.
                when {
                    // Server error
                    error.isStatus(500) -> DialogUtil
                        .showUnableStartLivestream(
                            LiveBroadcastAction(f, 9),
                            LiveBroadcastAction(f, 10)
                        )

                    // Payment required
                    error.isStatus(402) -> DialogUtil
                        .showBoostReachedLimitToHost(
                            error,
                            LiveBroadcastAction(f, 11),
                            LiveBroadcastResult(f, 0))

                    // Otherwise fall back to the default error consumer
                    else -> f.errorConsumer.accept(error)
                }
            }

            // Handles a failed join by its status code
            7 -> fragment.let { f ->
                val error = t as CommandError
                // A 424 status means the capacity error is shown, while a 422 offers the start
                // action through the boost limit dialog.
                if (error.isStatus(424)) {
                    f.showCapacityError()
                } else if (error.isStatus(422)) {
                    DialogUtil.showBoostReachedLimitForMemberJoin(error, f.startAction)
                } else {
                    // Otherwise fall back to the default error consumer
                    f.errorConsumer.accept(error)
                }
            }

            // Refreshes the layout
            8 -> fragment.let { f ->
                f.refreshLayout()
            }

            // Toggles the camera. The value is true when the camera is enabled
            9 -> fragment.let { f ->
                val isEnabled = t as Boolean
                // When enabling, the camera starts before its state and the tile flag are updated.
                // When disabling, the tile flag is cleared first, then the blur sink is detached,
                // local video is stopped, and finally the camera stops, which is the reverse
                // order.
                if (isEnabled) {
                    f.cameraCaptureSource.start()
                    f.updateCameraState()
                    f.speakerAdapter?.localSpeakerView?.isCameraEnabled = true
                } else {
                    f.speakerAdapter?.localSpeakerView?.isCameraEnabled = false
                    if (f.liveBroadcast.isBackgroundBlurEnabled) {
                        // The blur sink is detached only when blur is on, matching when it would
                        // have been attached.
                        f.cameraCaptureSource.removeVideoSink(f.blurProcessor)
                    }
                    f.meetingSession?.audioVideo?.stopLocalVideo()
                    f.cameraCaptureSource.stop()
                }
                // Only the local speaker row is redrawn. Nothing is notified when the adapter or
                // the position is null.
                f.speakerAdapter?.localSpeakerPosition?.let { position ->
                    f.speakerAdapter?.notifyItemChanged(position.toInt())
                }
                f.refreshControls()
                f.refreshCameraControls()
            }

            // Toggles the microphone. The value is true when the microphone is live
            10 -> fragment.let { f ->
                val isEnabled = t as Boolean
                val audioVideo = f.meetingSession?.audioVideo
                // The mute state is left unchanged when there is no meeting session or audio/video
                // facade yet. Enabled true means unmuted, so the value is inverted.
                if (audioVideo != null) {
                    f.setMicMuted(!isEnabled)
                }
            }

            // Switches between cameras
            11 -> fragment.let { f ->

                // Turn the torch off when switching camera
                f.cameraCaptureSource.torchEnabled = false

                // Tell our camera source to switch cameras
                f.cameraCaptureSource.switchCamera()

                // Tell chime to switch cameras
                f.meetingSession?.audioVideo?.switchCamera()

                // Update component state
                f.refreshCameraControls()
                // The broadcast stores the device the camera source ended on after switching, so a
                // later setup (kind 27) reopens the same camera.
                f.liveBroadcast.selectedCamera = f.cameraCaptureSource.device
            }

            // Handles leaving the broadcast
            12 -> fragment.let { f ->

                // The creator confirms before the start action runs
                if (f.liveBroadcast.isCreator) {
                    // The creator's confirmation wraps the start action, so the action runs only
                    // after the creator confirms.
                    val action = f.startAction
                    f.runAfterConfirm(FeedCallbackDispatcher(action, 4))
                }

                // A speaker confirms while the live space is transmitting
                else if (f.liveBroadcast.run { isSpeaker && liveSpace.isTransmitting }) {
                    // A speaker is asked to confirm only while the space is transmitting.
                    // Otherwise leaving needs no prompt.
                    f.runAfterConfirm(FeedCallbackDispatcher(f, 3))
                }

                // Otherwise run the start action directly
                else {
                    f.startAction.run()
                }
            }

            // Shows the broadcast settings
            13 -> fragment.let { f ->
                LiveBroadcastSettingsFragment.create(f.liveBroadcast).show()
            }

            // Opens a URL; a speaker confirms leaving first unless it is a deep link
            14 -> fragment.let { f ->
                val deepLink = t as String
                // Deep links stay inside the app, so only external URLs ask a speaker to confirm
                // leaving the livestream.
                if (f.liveBroadcast.isSpeaker && !UrlUtil.isDeepLink(deepLink)) {
                    DialogUtil.showLeaveLivestreamConfirm(ActionSwitchRunnable(f, deepLink, 21))
                } else {
                    UrlUtil.handleUrl(deepLink)
                }
            }

            // Joins as a viewer with the given live space
            15 -> fragment.let { f ->
                val space = t as LiveSpace
                // The live space must be set before joining, since the join works from the
                // broadcast's current state.
                f.liveBroadcast.liveSpace = space
                f.liveBroadcast.joinAsViewer(
                    lifecycleOwner = f,
                    onConnect = LiveBroadcastCallback(f, 23),
                    onFailure = LiveBroadcastCallback(f, 24))
            }

            // Updates the local speaker tile and connects the meeting
            16 -> fragment.let { f ->
                val chimeData = t as ChimeMeetingData
                f.speakerAdapter?.updateLocalSpeakerTile(chimeData)
                // The attendee is updated here, unlike in kinds 18 and 21, which pass false.
                f.connectMeeting(chimeData, updateAttendee = true)
            }

            // Join failed; closes the loading dialog
            17 -> fragment.let { f ->
                val error = t as CommandError
                f.failureConsumer.accept(error)
                LoadingDialog.close()
            }

            // Connects the meeting and applies the camera preview preference
            18 -> fragment.let { f ->
                val chimeData = t as ChimeMeetingData
                f.speakerAdapter?.updateLocalSpeakerTile(chimeData)
                f.connectMeeting(chimeData, updateAttendee = false)
                // The preference defaults to true, so the camera preview is on until the user
                // turns it off. Both branches redraw the whole adapter because the local tile's
                // position is not looked up here.
                if (SharedPrefUtil.getBoolean(SharedPrefsConfig.liveCameraPreviewEnabledKey, true)) {
                    f.cameraCaptureSource.start()
                    f.speakerAdapter?.let { adapter ->
                        adapter.localSpeakerView?.isCameraEnabled = true
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    f.cameraCaptureSource.stop()
                    f.speakerAdapter?.let { adapter ->
                        adapter.localSpeakerView?.isCameraEnabled = false
                        adapter.notifyDataSetChanged()
                    }
                }
                f.post(LiveBroadcastPreviewRunnable(f, 0))
                // The loading informer is added only while the space is not yet transmitting.
                if (!f.liveBroadcast.liveSpace.isTransmitting) {
                    f.loadingComponent.run {
                        f.addInformerComponent(value)
                        value.renderAndPopulate()
                    }
                }
            }

            // Joins as an attendee with the given live space
            19 -> fragment.let { f ->
                val space = t as LiveSpace
                f.liveBroadcast.liveSpace = space
                f.liveBroadcast.joinAsAttendee(
                    lifecycleOwner = f,
                    onConnect = LiveBroadcastCallback(f, 25),
                    onFailure = LiveBroadcastCallback(f, 26))
            }

            // Join failed; closes the loading dialog
            20 -> fragment.let { f ->
                val error = t as CommandError
                f.failureConsumer.accept(error)
                LoadingDialog.close()
            }

            // Connects the meeting and shows the loading informer if not yet transmitting
            21 -> fragment.let { f ->
                val chimeData = t as ChimeMeetingData
                f.speakerAdapter?.updateLocalSpeakerTile(chimeData)
                f.connectMeeting(chimeData, updateAttendee = false)
                if (!f.liveBroadcast.liveSpace.isTransmitting) {
                    f.loadingComponent.run {
                        f.addInformerComponent(value)
                        value.renderAndPopulate()
                    }
                }
            }

            // Join failed; closes the loading dialog
            22 -> fragment.let { f ->
                val error = t as CommandError
                f.failureConsumer.accept(error)
                LoadingDialog.close()
            }

            // Joined as a viewer; connects the meeting
            23 -> fragment.let { f ->
                val chimeData = t as ChimeMeetingData
                // Loading is hidden before connecting, so the meeting view can appear as soon as
                // it connects.
                f.showLoading(false)
                f.connectMeeting(chimeData, updateAttendee = true)
            }

            // Join failed
            24 -> fragment.let { f ->
                val error = t as CommandError
                f.failureConsumer.accept(error)
                LoadingDialog.close()
            }

            // Joined as an attendee; sets the role from the meeting data
            25 -> fragment.let { f ->
                val chimeData = t as ChimeMeetingData
                f.liveBroadcast.run {
                    // The meeting data is stored before the role is set, and isSpeaker below reads
                    // that new role.
                    chimeMeetingData = chimeData
                    role = if (chimeData.isSpeaker()) {
                        LiveBroadcastRole.SPEAKER
                    } else {
                        LiveBroadcastRole.VIEWER
                    }
                }

                // Speakers continue once the fragment is ready; viewers connect right away
                if (f.liveBroadcast.isSpeaker) {
                    // Speaker setup waits until the fragment reports it is ready. Viewers unlock
                    // the orientation and connect at once.
                    val action = ActionSwitchRunnable(f, chimeData, 23)
                    f.runOnReady(action)
                } else {
                    f.activity?.run { requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED }
                    f.showLoading(false)
                    f.connectMeeting(chimeData, updateAttendee = true)
                }
            }

            // Join failed
            26 -> fragment.let { f ->
                val error = t as CommandError
                f.failureConsumer.accept(error)
                LoadingDialog.close()
            }

            // Sets up the local preview
            27 -> fragment.let { f ->

                // This is the chime meeting data
                val chimeMeetingData = t as ChimeMeetingData

                // Show initial loading dialog
                LoadingDialog.showDark()

                // Listen for broadcast property changes
                f.liveBroadcast.addOnPropertyChangedCallback(f.propertyChangedCallback)

                // Set the selected camera on the camera source
                f.liveBroadcast.selectedCamera.run { f.cameraCaptureSource.apply { device = this@run } }

                // The posted runnable runs after the current UI pass, once the camera device above
                // has been set.
                f.post(LiveBroadcastPreviewRunnable(f, 1))

                // Set the camera toggle from the stored preference, on by default
                f.cameraToggle.getModel().run {
                    // Both toggles default to enabled when no preference is stored, matching the
                    // preview default used in kind 18.
                    isToggleOn = SharedPrefUtil.getBoolean(
                        SharedPrefsConfig.liveCameraPreviewEnabledKey,
                        true)
                }

                // Set the microphone toggle from the stored preference, on by default
                f.microphoneToggle.getModel().run {
                    isToggleOn = SharedPrefUtil.getBoolean(
                        SharedPrefsConfig.liveMicrophonePreviewEnabledKey,
                        true)
                }

                // Update toolbar title text
                f.onSetupTitle()

                // Update screen state
                f.run {
                    // The ready flags are set last, after all setup above has been done.
                    isSetUp = true
                    isReady = true
                    isLoading = false
                }
            }

            // Join failed; resets the orientation and passes the error on
            else -> fragment.let { f ->
                val error = t as CommandError
                // The orientation is unlocked before the error is passed on, so the error dialog
                // is not stuck in a locked orientation.
                f.activity?.run { requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED }
                f.errorConsumer.accept(error)
                f.isLoading = false
            }
        }
    }
}
