/*
 * Runs one step of the live broadcast screen, chosen by actionId, against the held
 * LiveBroadcastFragment and its liveBroadcast. Several branches build new LiveBroadcastAction or
 * LiveBroadcastCallback objects with other ids and pass them to asynchronous calls, so one id
 * leads on to another. For example, id 4 asks for camera and microphone permissions and continues
 * at 15 if they are granted or 16 if not, and id 5 refreshes the space and continues at 14. Ids 1,
 * 6, 7, 11, 12 and 13 share the exit path, and any id without its own branch declines the invite.
 */
package app.live.callbacks

import android.content.pm.ActivityInfo
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.features.feed.screens.BundleLoadCallback
import com.syrino.android.features.live.logging.LivestreamDebugLog
import com.syrino.android.features.live.logging.body.UiInteractionPromotionInviteAccepted
import com.syrino.android.features.live.logging.body.UiInteractionPromotionInviteRejected
import com.syrino.android.features.live.logging.body.UiInteractionSetupPermissionsDeniedBody
import com.syrino.android.features.live.logging.body.UiInteractionSetupPermissionsGrantedBody
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoInviteeFragment
import com.syrino.android.features.profile.screens.ProfileActionHandler
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

// Runs one of the numbered actions of a LiveBroadcastFragment
class LiveBroadcastAction(
    val fragment: LiveBroadcastFragment,
    val actionId: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (actionId) {
            0 -> {
                // A meeting starts only if meeting data is already present, but the pending flag
                // is cleared in both cases, so it is false after this branch whether or not a
                // meeting started.
                val chimeMeetingData = fragment.liveBroadcast.chimeMeetingData
                if (chimeMeetingData != null) {
                    fragment.startMeeting(chimeMeetingData)
                }
                fragment.isMeetingStartPending = false
            }
            1, 6, 7, 11, 12, 13 -> {
                fragment.exitAction().run()
            }
            2 -> {
                fragment.onSetupTitle()
                // The property callback is registered before the camera is set up and the join
                // begins, so property changes raised during the join reach the fragment.
                fragment.liveBroadcast.addOnPropertyChangedCallback(fragment.propertyChangedCallback)
                fragment.initializeCameraIfAllowed(fragment.liveBroadcast.isSpeaker)
                // If the space is not valid, nothing is joined and the activity is closed at once.
                if (fragment.liveBroadcast.liveSpace.isValid) {
                    // The dark loading dialog is shown before joinAsSpeaker starts, and the join's
                    // two outcomes are handled by callbacks built with ids 16 and 17.
                    LoadingDialog.showDark()
                    fragment.liveBroadcast.initializeCamera()
                    fragment.liveBroadcast.joinAsSpeaker(
                        fragment,
                        LiveBroadcastCallback(fragment, 16),
                        LiveBroadcastCallback(fragment, 17)
                    )
                } else {
                    fragment.restoreOrientationAndFinishActivity()
                }
            }
            3 -> {
                LivestreamDebugLog.toLivestreamDebug(fragment.liveBroadcast.liveSpace.id, UiInteractionPromotionInviteRejected())
                fragment.liveBroadcast.declineInvite(fragment)
                // The invitation flag is reset only after the decline has been sent, and the
                // permission-denied path (16) and the default path repeat the same pair of steps.
                fragment.isHandlingInviation = false
            }
            4 -> {
                LivestreamDebugLog.toLivestreamDebug(fragment.liveBroadcast.liveSpace.id, UiInteractionPromotionInviteAccepted())
                // Permission results come back into this class: a grant runs branch 15 and a
                // denial runs branch 16.
                val onGranted = LiveBroadcastAction(fragment, 15)
                val onDenied = LiveBroadcastAction(fragment, 16)
                DevicePermissionHandler.handlePermission(
                    false,
                    BundleLoadCallback(onGranted, onDenied, 18),
                    DevicePermissionHandler.Permission.CAMERA,
                    DevicePermissionHandler.Permission.RECORD_AUDIO
                )
            }
            5 -> {
                // A successful refresh runs branch 14, and errors go to an empty consumer, so a
                // failed refresh has no effect here.
                fragment.liveBroadcast.liveSpace.refresh(fragment, LiveBroadcastAction(fragment, 14), RxUtil.getEmptyConsumer())
            }
            8 -> {
                // The broadcast data is cleared and the camera is set up with true before the
                // activity closes, and swipeImmediately is turned off first.
                fragment.swipeImmediately = false
                fragment.liveBroadcast.clearBroadcastData()
                fragment.initializeCameraIfAllowed(true)
                fragment.restoreOrientationAndFinishActivity()
            }
            9 -> {
                LoadingDialog.showDark()
                // A created and joined space is reported to callback id 21, and a failure is
                // reported to callback id 22.
                LiveSpace.createAndJoin(
                    fragment,
                    fragment.liveBroadcast,
                    // success
                    LiveBroadcastCallback(fragment, 21),
                    // failure
                    LiveBroadcastCallback(fragment, 22)
                )
            }
            10 -> {
                fragment.restoreOrientationAndFinishActivity()
            }
            14 -> {
                with(fragment.liveBroadcast.liveSpace) {
                    // Listeners are notified only while the space is transmitting, and the
                    // property id is passed through unchanged.
                    if (this.isTransmitting) {
                        this.notifyPropertyChanged(2)
                    }
                }
            }
            15 -> { // camera and microphone permissions granted
                LivestreamDebugLog.toLivestreamDebug(fragment.liveBroadcast.liveSpace.id, UiInteractionSetupPermissionsGrantedBody())
                // The screen is locked to portrait before ReadyToGoInviteeFragment opens. That
                // fragment is given action id 18, which has no branch of its own, so it reaches
                // the default branch, where the orientation is set back to unspecified.
                fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                ReadyToGoInviteeFragment.create(
                    fragment.liveBroadcast,
                    LiveBroadcastAction(fragment, 18),
                    LiveBroadcastCallback(fragment, 27),
                    LiveBroadcastCallback(fragment, 28)
                ).show()
            }
            16 -> { // camera or microphone permission denied
                LivestreamDebugLog.toLivestreamDebug(fragment.liveBroadcast.liveSpace.id, UiInteractionSetupPermissionsDeniedBody())
                // A denial declines the invite just as branch 3 does, then closes the fragment and
                // passes it ProfileActionHandler(24).
                fragment.liveBroadcast.declineInvite(fragment)
                fragment.isHandlingInviation = false
                fragment.finishWithAction(ProfileActionHandler(24))
            }
            17 -> {
                fragment.switchToViewer()
            }
            else -> {
                // This branch handles every id above 17 and any negative id, including the 18
                // handed to ReadyToGoInviteeFragment in branch 15.
                restoreOrientation()
                fragment.liveBroadcast.declineInvite(fragment)
                fragment.isHandlingInviation = false
            }
        }
    }

    private fun restoreOrientation(){
        fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
