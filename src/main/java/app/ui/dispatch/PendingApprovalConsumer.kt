/*
 * Serializable consumer that drives the external pending-approval model. Kind 0 expects a
 * ButtonModel and calls goForward, and any other kind expects an ExternalSignedInAsModel and
 * starts the account-management strategy.
 */
package app.ui.dispatch

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalAlertPendingApprovalFragmentModel
import java.io.Serializable

class PendingApprovalConsumer(
    val model: ExternalAlertPendingApprovalFragmentModel,
    val kind: Int,
) : MNConsumer<Any>, Serializable  {
    /**
     * The value is used only through its cast; neither model call reads anything from it.
     */
    override fun acceptThrows(value: Any) {
        when (kind) {
        0 -> {
            (value as ButtonModel).apply {
                model.goForward()
            }
        }
        else -> {
            (value as ExternalSignedInAsModel).apply {
                model.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
            }
        }
        }
    }
}
