/*
 * Routes callbacks from components of the external wallet selection screen to its model, with the
 * kind given at construction choosing the branch. A footer event moves the flow forward, and any
 * other kind starts the account management strategy.
 */
package wallet.onboarding

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.web3.screens.ExternalSelectWalletModel
import java.io.Serializable

/**
 * Callback of the external wallet selection screen's components.
 */
class ExternalWalletConsumer(
    private val model: ExternalSelectWalletModel,
    private val kind: Int // 0: footer, otherwise: signed-in-as component
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(input: Any?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException when the input is not a footer model, so each
                // instance must be wired to the component its kind names.
                input as ExternalOnboardingFooterModel
                model.goForward()
            }
            else -> {
                input as ExternalSignedInAsModel
                model.strategy.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
            }
        }
    }
}
