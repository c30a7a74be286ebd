/*
 * Turns a button press into a call on the pending-approval fragment model. The model carries out
 * the next step, and this consumer only chooses which call to make.
 */
package app.onboarding2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalAlertPendingApprovalFragmentModel
import java.io.Serializable

// kind 0 moves forward, any other kind aborts onboarding
internal class ApprovalButtonConsumer<T : Any>(val fragmentModel: InternalAlertPendingApprovalFragmentModel, val kind: kotlin.Int) : MNConsumer<T>, Serializable {
    override fun acceptThrows(value: T) {
        // The cast runs for every kind, so a value that is not a ButtonModel throws even when only
        // goForward would be called.
        val model = value as ButtonModel
        when (kind) {
            0 -> fragmentModel.goForward()
            else -> {
                model.markBusy()
                fragmentModel.beginStrategy(InternalOnboardingStrategy.ABORT)
            }
        }
    }
}
