/*
 * Shows the confirm-wallet component for the plan, bundle and wallet saved on the onboarding
 * credentials. Confirm hands its done action to the shared dispatching consumer, and the view
 * model comes from the onboarding strategy.
 */
package com.syrino.android.features.web3.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.components.styles.InternalConfirmWalletStyle
import app.callbacks2.DispatchingConsumer

/**
 * Onboarding screen that confirms buying the chosen token-gated plan with the chosen wallet.
 */
class ExternalWalletConfirmationFragment : BaseExternalOnboardingComponentFragment<ExternalWalletConfirmationModel>() {

    val confirmWalletComposite = ConfirmWalletComposite(ConfirmWalletModel())

    /**
     * The cast needs the strategy to return an ExternalWalletConfirmationModel for this screen;
     * anything else throws ClassCastException.
     */
    override fun onSetupViewModel(): ExternalWalletConfirmationModel =
        strategy.createViewModel(this, ExternalOnboardingScreen.WALLET_CONFIRMATION) as ExternalWalletConfirmationModel

    override fun onSetupComponents() {
        // The base setup runs first, then the composite is filled and added to the body.
        super.onSetupComponents()

        val credentials = ExternalOnboarding.userCredentials
        confirmWalletComposite.model.apply {
            bundle = credentials.bundle
            plan = credentials.plan
            wallet = credentials.selectedWallet
            style = InternalConfirmWalletStyle()
            // Shows who the member is signed in as, which the internal confirmation screens do not
            // set.
            shouldShowSignedInAs = true
            // Buying runs through the shared callback, which starts viewModel.beginAccess.
            onConfirmClickHandler = MNConsumer { onDone: MNAction ->
                DispatchingConsumer<MNAction>(this@ExternalWalletConfirmationFragment, 23).accept(onDone)
            }
        }
        addBodyComponent(confirmWalletComposite)
    }
}
