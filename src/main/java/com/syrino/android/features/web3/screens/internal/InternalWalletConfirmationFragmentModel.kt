package com.syrino.android.features.web3.screens.internal

import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Onboarding step that confirms buying a token-gated plan with the chosen wallet. The Confirm
 * button of the screen buys, so the footer only goes back.
 */
class InternalWalletConfirmationFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler) {
    /**
     * Tells the onboarding flow which step this model drives.
     */
    override val screen = InternalOnboardingScreen.WALLET_CONFIRMATION

    override val footerModel =
        InternalOnboardingFooterModel().apply {
            // Hidden because the screen's Confirm button buys; a footer Next would move on without
            // the purchase.
            isNextButtonVisible = false
            onBackClickHandler = {
                goBack()
            }
        }
}
