/*
 * Receives a result for the membership status fragment model and reacts according to opcode.
 * Opcode 0 ignores the value and starts the cancel-progress strategy, and 1 expects an
 * InternalMembershipProblem and applies it to the model. Any other opcode expects a CommandError,
 * hides the spinner and shows an error dialog.
 */
package app.onboarding.membership2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class MembershipStatusConsumer<T : Any>(@JvmField val model: InternalMembershipStatusFragmentModel, @JvmField val opcode: Int) : MNConsumer<T>,
        Serializable {

    override fun acceptThrows(o: T) {
        when (opcode) {
            0 -> {
                model.beginStrategy(InternalOnboardingStrategy.CANCEL_PROGRESS)
                return
            }
            1 -> {
                // T is only bounded by Any, so passing the wrong type fails here with
                // ClassCastException.
                model.applyMembershipProblem(o as InternalMembershipProblem)
                return
            }
            else -> {
                // Hide the spinner before reporting the failure
                model.spinnerModel.gone()
                // The cast comes after the spinner is hidden, so a value that is not a
                // CommandError leaves the spinner gone but throws before any dialog appears.
                DialogUtil.showError(o as CommandError)
                return
            }
        }
    }

}
