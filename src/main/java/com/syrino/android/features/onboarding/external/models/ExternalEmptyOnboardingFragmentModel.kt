/*
 * Supplies an onboarding fragment model whose screen is NONE and which passes its subscription
 * handler straight to the base model.
 */
package com.syrino.android.features.onboarding.external.models

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalEmptyOnboardingFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    override val screen = ExternalOnboardingScreen.NONE
}
