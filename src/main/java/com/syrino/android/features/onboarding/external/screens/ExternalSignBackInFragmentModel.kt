/*
 * Backs the sign-back-in screen. The header's subtitle and the footer's Next text come from string
 * resources, and Next calls relaunchApp, which asks ExternalOnboarding's navigator to begin a
 * relaunch. The footer is taken from the base and changed in place once, at construction; if the
 * base yields none, the property is null and the screen has no sign-in action.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Shown when a signed-out member comes back to the network: its one action signs in again.
 */
class ExternalSignBackInFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SIGN_BACK_IN

    override val footerModel: ExternalOnboardingFooterModel? = super.footerModel?.apply {
        nextButtonText = MNString.fromStringRes(R.string.external_onboarding_sign_in)
        onNextClickHandler = MNAction { relaunchApp() }
    }

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)
        model.subTitle = MNString.fromStringRes(R.string.external_sign_back_in_title)
    }

    // Starts onboarding over at the network's sign-in.
    fun relaunchApp() {
        ExternalOnboarding.navigator.beginRelaunch()
    }
}
