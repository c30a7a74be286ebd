package com.syrino.android.features.onboarding.external.screens

import callbacks.DispatchConsumer

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Last screen of onboarding: it loads the member's first data, then leaves onboarding for the
 * network. A failed load signs the member out.
 */
class ExternalRaiseCurtainFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    /**
     * Identifies this model as the raise curtain screen.
     */
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.RAISE_CURTAIN

    // Nothing to choose here, so no header or footer is shown.
    override val headerModel: ExternalOnboardingHeaderModel?
        get() = null

    override val footerModel: ExternalOnboardingFooterModel?
        get() = null

    fun beginInitialFetch() {
        // The handler is passed both to the fetch and to the result consumer. Each result builds a
        // DispatchConsumer of kind 8 and passes it the success flag, along with a consumer that
        // moves this model forward.
        App.initialFetch(
            handler,
            MNConsumer<Boolean> { success ->
                DispatchConsumer(MNConsumer<ExternalRaiseCurtainFragmentModel> { it.goForward() }, this, 8, handler).accept(success)
            }
        )
    }
}
