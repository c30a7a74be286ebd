/*
 * Supplies the strings and a single Done action for the alert shown after the list of networks has
 * been sent. Done hands control to the strategy's goForward, which decides the next screen.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.BaseExternalAlertFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalCallToActionModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Alert shown once the list of requested networks has been sent.
 */
class ExternalAlertNetworkListSentFragmentModel(handler: SubscriptionHandler) : BaseExternalAlertFragmentModel(handler) {

    /**
     * Identifies this model as the network-list alert among the onboarding screens.
     */
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.ALERT_NETWORK_LIST

    override val title: MNString
        get() = MNString.fromStringRes(R.string.external_network_list_sent_title)

    override val sectionTitle: MNString
        get() = MNString.fromStringRes(R.string.external_network_list_sent_section_title)

    override val sectionDescription: MNString
        get() = MNString.fromStringRes(R.string.external_network_list_sent_description)

    /**
     * strategy is looked up when Done is tapped, not when the model is built.
     */
    override val primaryCallToActionModel: ExternalCallToActionModel? = ExternalCallToActionModel(
        title = MNString.fromStringRes(R.string.done),
        listener = MNConsumer { strategy.goForward() }
    )

    /**
     * There is no secondary action, so this alert offers only Done.
     */
    override val secondaryCallToActionModel: ExternalCallToActionModel? = null
}
