package com.syrino.android.features.web3.screens.internal

import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Onboarding step where the member picks the wallet that pays for a token-gated plan. The
 * screen's own Continue button moves on, so the footer only goes back.
 */
class InternalSelectWalletFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler) {
    /**
     * Tells the onboarding flow which step this model drives.
     */
    override val screen = InternalOnboardingScreen.WALLET_SELECTION

    override val footerModel =
        InternalOnboardingFooterModel().apply {
            // Hidden because the screen's own Continue button is the only way forward, so the
            // footer offers back alone.
            isNextButtonVisible = false
            onBackClickHandler = {
                goBack()
            }
        }
}
