/*
 * Re-enables the create-account button of a sign-up model for indices 0 to 2, ignoring both
 * arguments, and otherwise may schedule a delayed password rating.
 */
package app.ui.callbacks

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import java.io.Serializable

class SignUpFieldConsumer(
    private val mModel: ExternalSignUpFragmentModel,
    private val caseIndex: Int
) : MNBiConsumer<Any?, Any?>, Serializable {
    override fun accept(t: Any?, u: Any?) {
        when (caseIndex) {
            0 -> {
                mModel.createAccountButtonModel.markEnabled(true)
            }
            1 -> {
                mModel.createAccountButtonModel.markEnabled(true)
            }
            2 -> {
                mModel.createAccountButtonModel.markEnabled(true)
            }
            else -> {
                // Only the second argument is read; a rating runs only when it differs from the
                // last checked password.
                val text = u as String?

                if (text != mModel.lastCheckedPassword) {
                    mModel.passwordRateDelay.run()
                }
            }
        }
    }
}
