package com.syrino.android.features.onboarding.external.screens.forgotpassword

import app.onboarding.password.PasswordSentConsumer

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.BaseExternalAlertFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalCallToActionModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Alert shown once the password reset email is sent; once the password is renewed, its action
 * signs in with the new credentials.
 */
class ExternalAlertPasswordSentFragmentModel(handler: SubscriptionHandler) : BaseExternalAlertFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.ALERT_FORGOT_PASSWORD_SENT

    // True while the sign-in after the reset is running.
    var isBusy = false

    override val title: MNString
        get() = MNString.fromStringRes(R.string.external_forgot_password_sent_title)

    override val sectionTitle: MNString
        get() = MNString.fromStringRes(R.string.external_forgot_password_sent_section_title)

    override val sectionDescription: MNString
        get() = MNString.fromStringRes(R.string.external_forgot_password_sent_description, ExternalOnboarding.userCredentials.email)

    override val primaryCallToActionModel: ExternalCallToActionModel? = ExternalCallToActionModel(
        title = MNString.fromStringRes(R.string.external_onboarding_sign_in),
        listener = MNConsumer { PasswordSentConsumer(this, 0).accept(it) }
    )

    override val secondaryCallToActionModel: ExternalCallToActionModel? = null
}
