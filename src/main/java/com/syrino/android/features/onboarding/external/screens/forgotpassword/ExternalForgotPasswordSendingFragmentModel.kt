package com.syrino.android.features.onboarding.external.screens.forgotpassword

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel

/**
 * Sends the sign-in link to the email given on the prompt while a spinner runs; the sent label
 * shows once it is sent.
 */
class ExternalForgotPasswordSendingFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.FORGOT_PASSWORD_SENDING

    // Nothing to choose here, so no header or footer is shown.
    override val headerModel: ExternalOnboardingHeaderModel?
        get() = null

    override val footerModel: ExternalOnboardingFooterModel?
        get() = null

    val sendingLabelModel = TextModel().apply {
        setText(R.string.external_forgot_password_sending_title)
        setStyle(TextStyle.TEXT_STYLE_3_WHITE_BOLD)
    }

    /**
     * Shared with the fragment's spinner component, which runs it while sending.
     */
    val spinnerViewModel = FancySpinnerModel()

    // Gone until the email is sent.
    val requestSentViewModel = TextModel().apply {
        setText(R.string.external_forgot_password_sending_sent)
        setStyle(TextStyle.TEXT_STYLE_3_WHITE_REGULAR)
        gone()
    }

    /**
     * Asks the server to email the link to the onboarding email for the network being joined.
     */
    fun sendPasswordEmail(onSent: MNAction, onError: MNConsumer<CommandError>) {
        // The credentials are read at call time, so this uses the email stored by the prompt.
        // onSent and onError go straight through; this model changes none of its own views.
        NetworkPresenter.sendMagicLinkEmail(
            handler,
            contextualNetwork.id,
            ExternalOnboarding.getUserCredentials(),
            onSent,
            onError
        )
    }
}
