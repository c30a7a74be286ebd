package com.syrino.android.features.onboarding.external.screens.forgotpassword

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.BaseExternalAlertFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalCallToActionModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil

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

    /**
     * A getter, so the description names whichever email the onboarding credentials hold when it
     * is read.
     */
    override val sectionDescription: MNString
        get() = MNString.fromStringRes(R.string.external_forgot_password_sent_description, ExternalOnboarding.userCredentials.email)

    /**
     * Built once with the model; each press starts a new sign-in.
     */
    override val primaryCallToActionModel: ExternalCallToActionModel? = ExternalCallToActionModel(
        title = MNString.fromStringRes(R.string.external_onboarding_sign_in),
        listener = MNConsumer { signInWithNewPassword() }
    )

    override val secondaryCallToActionModel: ExternalCallToActionModel? = null

    // Signs in with the renewed password; until the password is renewed the sign-in fails and
    // the member stays here.
    private fun signInWithNewPassword() {
        AppSession.intermediateSignIn(handler, ExternalOnboarding.userCredentials, MNConsumer<AppSessionResult?> { result ->
            if (result != null && result.isSuccess) {
                // Only a non-null, successful result moves the flow on.
                strategy.goForward()
            } else {
                // Any other outcome, including a null result, shows the disabled alert and stays
                // on this screen.
                DialogUtil.showInfo(
                    MNString.fromStringRes(R.string.external_forgot_password_alert_disabled_title),
                    MNString.fromStringRes(R.string.external_forgot_password_alert_disabled_body)
                )
            }
        })
    }
}
