/*
 * Packs several completion callbacks into one serializable MNAction, with caseIndex choosing how
 * target is cast and finished. Cases 0, 2 and every other index reset a fragment's committing
 * flag, close the shared LoadingDialog and leave the screen. Case 1 only stops a button spinner,
 * and case 3 hands off to SSOProfileDialog.onActionComplete.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.models.User
import com.syrino.android.features.ai.constants.AiSentiment
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.views.ButtonView

import java.io.Serializable

class ProfileActionRunnable(val target: Any, val caseIndex: Int) : MNAction, Serializable {
    override fun runThrows() {
        // caseIndex and the runtime type of target must agree, or the cast throws
        // ClassCastException. Every index outside 0 to 3 falls into the location branch.
        when (caseIndex) {
            0 -> {
                this.finishAddIntro(target as AddIntroFragment)
            }
            1 -> {
                (target as ButtonView).showSpinner(false)
            }
            2 -> {
                this.finishAddMiniBio(target as AddMiniBioFragment)
            }
            3 -> {
                SSOProfileDialog.onActionComplete(target as SSOProfileDialog)
            }
            else -> {
                this.finishSearchLocation(target as SearchLocationFragment)
            }
        }
    }

    private fun finishAddIntro(fragment: AddIntroFragment) {
        val postId = fragment.sourcePostId
        // The AI interaction is rated positive only when the intro came from a post; both outcomes
        // are discarded through empty consumers.
        if (postId != null) {
            NetworkPresenter.rateAiInteraction(
                MBApplication.mainActivity,
                postId,
                AiSentiment.POSITIVE,
                TargetableType.POST,
                User.current().introductionId,
                interactionIndex = null,
                onSuccess = RxUtil.getEmptyConsumer(),
                onError = RxUtil.getEmptyConsumer()
            )
        }
        fragment.committing = false
        LoadingDialog.close()
        // Leaves through the navigator's back handling, while the mini bio case closes its
        // fragment directly.
        FragmentNavigator.handleBackPressed()
    }

    private fun finishAddMiniBio(fragment: AddMiniBioFragment) {
        fragment.committing = false
        LoadingDialog.close()
        fragment.close()
    }

    private fun finishSearchLocation(fragment: SearchLocationFragment) {
        LoadingDialog.close()
        fragment.committing = false
        FragmentNavigator.handleBackPressed()
    }
}
