package com.syrino.android.features.onboarding.external.screens

import androidx.lifecycle.MutableLiveData
import callbacks.SwitchAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil

/**
 * Sends the list of the member's networks to the email given on the prompt; the screen waits on
 * [sendingState] turning true.
 */
class ExternalNetworkListSendingFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.NETWORK_LIST_SENDING

    // Nothing to choose here, so no header or footer is shown.
    override val headerModel: ExternalOnboardingHeaderModel?
        get() = null

    /**
     * With no footer there is no Next here; moving on is driven by sendingState.
     */
    override val footerModel: ExternalOnboardingFooterModel?
        get() = null

    /**
     * True once the server has sent the list.
     */
    val sendingState = MutableLiveData(false)

    /**
     * Asks the server to email the list; a failure is shown and returns to the prompt.
     */
    fun sendNetworkList() {
        // The address is read from the stored credentials at call time. A change made after this
        // call does not affect the request in flight.
        AppConfig.requestNetworkList(
            handler,
            ExternalOnboarding.getUserCredentials().email,
            SwitchAction(this, 6),
            MNConsumer { error -> DialogUtil.showError(error); goBack() }
        )
    }
}
