/*
 * Reacts to a dialog being dismissed in one of six ways chosen by caseIndex, reading the two
 * stored objects as whatever types that branch expects. Branch 0 runs one of two actions depending
 * on the terms flag in the returned intent. Branches 1 and 2 refresh profile photo screens, branch
 * 3 ends the session, and branch 4 passes on a video's playback status and leaves the media
 * screen. Any other index hands a consumer the value of a BooleanRef, read at dismissal time
 * rather than at construction.
 */
package app.dispatch3

import android.content.Intent
import app.solmebex.ErrorCallbackConsumer
import androidx.core.util.Consumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MediaActivity
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment
import kotlin.jvm.internal.Ref
import timber.log.Timber

class DismissHandler : OnDialogDismissListener {
    val caseIndex: Int
    val primary: Any
    val secondary: Any

    /**
     * Note the argument order: secondary comes before primary. Both are held as Any, so if
     * caseIndex does not match the objects passed, this only shows up as a ClassCastException when
     * onDismiss runs.
     */
    constructor(secondary: Any, primary: Any, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Fixes caseIndex to 3, the session termination branch, so this case gets typed arguments.
     */
    constructor(primary: SubscriptionHandler, secondary: MNAction) {
        this.caseIndex = 3
        this.primary = primary
        this.secondary = secondary
    }

    override fun onDismiss(intent: Intent) {
        val result: VideoStatus?
        var requestId: String?
        when (this.caseIndex) {
            0 -> {
                // A missing extra reads as false, so a dismissal without it counts as not accepted
                // and runs the secondary action.
                if (!intent.getBooleanExtra("Key::accepted_tos", false)) {
                    Timber.e("Terms of Service has not been accepted")
                    (secondary as MNAction).run()
                } else {
                    (primary as MNAction).run()
                }
            }
            1 -> {
                val external = secondary as ExternalAccountManagementFragmentModel
                external.showCurrentAvatar()
                external.updateAddDeleteProfilePhotoButtonText(primary as ButtonModel, false)
                (primary as ButtonModel).markDirty()
            }
            2 -> {
                val ext = secondary as ExternalProfilePhotoFragmentModel
                ext.refreshAvatar(primary as StackedAvatarModel, ext.photoButton)
                // The footer button reads Next when the current strategy has a user avatar and
                // Skip otherwise; a null footerModel makes the safe calls skip this and the
                // markDirty below.
                if (ExternalOnboarding.isUserAvatarPresent(ext.strategy.currentStrategyType)) {
                    ext.footerModel?.setNextButtonAsNext()
                } else {
                    ext.footerModel?.setNextButtonAsSkip()
                }
                ext.footerModel?.markDirty()
            }
            3 -> {
                MBApplication.getMainActivity().closeDrawer(true)
                Timber.d("Cleaning up expired session...")
                AppSession.terminateSession((primary as SubscriptionHandler), false, ErrorCallbackConsumer(26, (secondary as MNAction)))
            }
            4 -> {
                val media = primary as MediaActivity
                if ((secondary as VideoDialog).hasVideoStatus()) {
                    // Seeks the media source to the dialog's playhead; nothing happens when there
                    // is no source.
                    media.videoSource?.cueTo = secondary.videoStatus.playhead
                }
                result = if (secondary.hasVideoStatus()) secondary.videoStatus else null
                requestId = media.resultRequestId
                // The status is posted under the request id only when that id is non-blank and a
                // status exists. Otherwise it goes back through setResult with -1, the value of
                // Activity.RESULT_OK, and the extra may hold null.
                if (requestId != null && requestId.isNotBlankOrNull() && result != null) {
                    MBFragment.postOrUpdateResult(requestId, result)
                } else {
                    media.setResult(-1, Intent().putExtra("result_status", result))
                }
                // Back navigation runs only while the app is in the foreground, the activity is
                // not already finishing and its source has not changed.
                if (MBApplication.isForeground() && !media.isFinishing && !media.sourceChanged) {
                    media.onBackPressed()
                }
            }
            else -> {
                (secondary as Consumer<Boolean>).accept(java.lang.Boolean.valueOf((primary as Ref.BooleanRef).element))
            }
        }
    }
}
