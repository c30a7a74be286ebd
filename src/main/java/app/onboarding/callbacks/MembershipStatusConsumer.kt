/*
 * Receives the results of membership status calls and picks a handler by kind. Each handler casts
 * the value to the type that kind expects: a membership problem, a CommandError, a Boolean or a
 * signed-in-as model. The error kinds reset the matching UI element before they show the error
 * dialog.
 */
package app.onboarding.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.ExternalMembershipStatusFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Consumer shared by the membership status screen; [kind] selects which handler runs. */
class MembershipStatusConsumer<T>(
    val model: ExternalMembershipStatusFragmentModel,
    val kind: Int,
) : MNConsumer<T>, Serializable {

    /**
     * Each cast throws ClassCastException if the value has another type, so the caller must pair
     * each kind with that callback's payload type. Kinds above 3 or below 0 expect
     * ExternalSignedInAsModel.
     */
    override fun acceptThrows(value: T) {
        when (kind) {
            0 -> { value as ExternalMembershipProblem
                ExternalMembershipStatusFragmentModel.handleMembershipProblem(model, value)
            }
            // Hides the status component before it shows the error.
            1 -> { value as CommandError; model.statusComponent.gone(); DialogUtil.showError(value) }
            2 -> { value as CommandError; model.restoreMembershipButton.markIdle(); DialogUtil.showError(value) }
            // The Boolean is cast but not read, so the button goes idle whatever the result is.
            3 -> { value as Boolean; model.signOutButton.markIdle() }
            else -> { value as ExternalSignedInAsModel
                        model.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
                    }
        }
    }
}
