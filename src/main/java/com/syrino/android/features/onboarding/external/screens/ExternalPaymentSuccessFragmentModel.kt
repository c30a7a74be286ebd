/*
 * Supplies the models that the payment success fragment renders: a fixed screen identity, a styled
 * title and a spinner. The header and footer getters return null on every read. The spinner's
 * handler is set in its initializer, so it already exists when the fragment starts the spinner,
 * which happens right after construction.
 */
package com.syrino.android.features.onboarding.external.screens

import app.actions.DispatchConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel

/**
 * Confirms a finished payment: the spinner turns into a check, and once it is checked the flow
 * moves on (DispatchConsumer kind 21).
 */
class ExternalPaymentSuccessFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.PAYMENT_SUCCESS

    // Nothing to choose here, so no header or footer is shown.
    override val headerModel: ExternalOnboardingHeaderModel?
        get() = null

    override val footerModel: ExternalOnboardingFooterModel?
        get() = null

    val titleModel = TextModel().apply {
        setText(R.string.external_payment_success_title)
        setStyle(TextStyle.TEXT_STYLE_3_WHITE_BOLD)
    }

    val spinnerModel = FancySpinnerModel().apply {
        // A fresh DispatchConsumer is built each time the checked state is entered, from the
        // spinner, this model and kind 21, and is then handed that same spinner.
        setOnEnteredCheckedStateHandler(MNConsumer { spinner ->
            DispatchConsumer(spinner, this@ExternalPaymentSuccessFragmentModel, 21).accept(spinner)
        })
    }
}
