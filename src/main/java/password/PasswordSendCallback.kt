package password

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragment
import java.io.Serializable

/**
 * Runs when the error of a failed forgot-password request is dismissed ([kind] 1): the flow goes
 * back from the sending screen, so the member can try again.
 */
class PasswordSendCallback(
    private val fragment: ExternalForgotPasswordSendingFragment,
    private val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        // kind is not read; every instance goes back, whatever kind it was built with.
        fragment.strategy.goBack()
    }
}
