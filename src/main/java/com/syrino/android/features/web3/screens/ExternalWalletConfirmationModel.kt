package com.syrino.android.features.web3.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment

/**
 * Onboarding step that confirms buying the chosen token-gated plan with the chosen wallet, both
 * kept on the onboarding credentials.
 */
class ExternalWalletConfirmationModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.WALLET_CONFIRMATION

    /**
     * Buys the plan; on success onDone runs and onboarding moves on, on failure onError gets the
     * error.
     */
    fun beginAccess(fragment: MBFragment, onDone: MNAction, onError: MNConsumer<CommandError>) {
        val credentials = ExternalOnboarding.userCredentials
        // Only the plan's id is passed, not the plan itself.
        PaymentController.buyBundle(
            fragment,
            credentials.bundle,
            credentials.plan.id,
            credentials.selectedWallet,
            MNAction {
                // onDone runs before the screen moves forward. On failure there is no move;
                // onError alone gets the error.
                onDone.run()
                goForward()
            },
            onError,
        )
    }
}
