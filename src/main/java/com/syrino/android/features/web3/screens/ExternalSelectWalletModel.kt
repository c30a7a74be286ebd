package com.syrino.android.features.web3.screens

import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Onboarding step where a new member picks the wallet that pays for a token-gated plan. Next
 * stays disabled until a wallet is picked; the pick is kept on the onboarding credentials.
 */
class ExternalSelectWalletModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.WALLET_SELECTION

    /**
     * If super.footerModel is null, there is nothing to enable. The enabled state is read only
     * once, when the model is built.
     */
    override val footerModel: ExternalOnboardingFooterModel? = super.footerModel?.apply {
        // A picked wallet that is empty still leaves Next disabled.
        setNextButtonEnabled(!ExternalOnboarding.userCredentials.selectedWallet.isEmpty())
    }
}
