/*
 * Turns one dialog dismissal into one of four reactions, chosen by kind. Kind 0 forwards to
 * another listener, 1 starts an external onboarding strategy, 2 restores a media activity, and any
 * other kind passes the intent to a bundle builder's dismiss handler. The target is cast to the
 * type its kind expects, so a mismatched pair throws only when the dialog is dismissed.
 */
package app.dispatch3

import android.content.Intent

import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.contexts.MediaActivity
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.payments.PlanAboutLauncher

// Dismiss listener whose reaction depends on kind and the object it wraps.
class DialogDismissListener(
    val target: Any?,
    val kind: Int
) : OnDialogDismissListener {
    override fun onDismiss(intent: Intent?) {
        when (kind) {
            0 -> {
                (target as OnDialogDismissListener).onDismiss(intent)
            }
            1 -> {
                ExternalOnboarding.navigator.beginStrategy(target as ExternalOnboardingStrategy)
            }
            2 -> {
                // isDialogOpen is cleared only after the extras are re-read and the resume logic
                // has run.
                val mediaActivity = target as MediaActivity
                mediaActivity.readIntentExtras()
                mediaActivity.onResumeImplementation()
                mediaActivity.isDialogOpen = false
            }
            else -> {
                (target as PlanAboutLauncher.BundleNavigationBuilder?)!!.dismissHandler?.accept(
                    intent
                )
            }
        }
    }
}
