package com.syrino.android.features.onboarding.external.screens.authentication.signup

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import app.ui.callbacks.ExternalSignUpConsumer
import app.ui.callbacks.FacebookSignUpConsumer
import app.ui.callbacks.GoogleSignUpConsumer
import app.ui.callbacks.SignUpErrorConsumer
import app.ui.callbacks.SignUpNavigationAction

/**
 * Sign-up screen for joining an existing network: the account is created here, and each social
 * button runs its provider's sign-in as a bypass that ends in completion.
 */
open class ExternalNetworkJoinSignUpFragmentModel(handler: SubscriptionHandler) : ExternalSignUpFragmentModel(handler) {

    /**
     * Each social button is replaced with this screen's handler and shares the sign-up click
     * analytics model.
     */
    override val googleSignInButtonModel: ExternalSocialSignInButtonModel = createGoogleButtonModel().apply {
        onClickHandler = GoogleSignUpConsumer(this@ExternalNetworkJoinSignUpFragmentModel)
        clickAnalyticsEventModel = socialSignUpClickAnalyticModel
    }

    override val facebookSignInButtonModel: ExternalSocialSignInButtonModel = createFacebookButtonModel().apply {
        onClickHandler = FacebookSignUpConsumer(this@ExternalNetworkJoinSignUpFragmentModel)
        clickAnalyticsEventModel = socialSignUpClickAnalyticModel
    }

    override val linkedInSignInButtonModel: ExternalSocialSignInButtonModel = createLinkedInButtonModel().apply {
        onClickHandler = ExternalSignUpConsumer(this@ExternalNetworkJoinSignUpFragmentModel)
        clickAnalyticsEventModel = socialSignUpClickAnalyticModel
    }

    /**
     * The entered name, email and password go into the onboarding credentials, then the account
     * is created; success leaves the screen, failure shows on the email field.
     */
    override fun onSignUpButtonPressed() {
        // The credentials are written and the account created only inside the action given to
        // validateAndSubmit.
        validateAndSubmit(MNAction {
            // Read once and passed as both arguments of setPassword.
            val password = passwordModel.inputText.get(handler)
            ExternalOnboarding.userCredentials.apply {
                // Qualified with this@ because inside apply, the credentials' own firstName and
                // lastName would shadow the model's fields.
                firstName = this@ExternalNetworkJoinSignUpFragmentModel.firstName.inputText.get(handler)
                lastName = this@ExternalNetworkJoinSignUpFragmentModel.lastName.inputText.get(handler)
                email = emailModel.inputText.get(handler)
                setPassword(password, password)
            }
            // The button returns to idle before either branch, so success and failure both leave
            // it clickable.
            performUserAuthorization(false, MNConsumer<AppSessionResult> { result ->
                createAccountButtonModel.markIdle()
                if (result.isSuccess) {
                    // The two navigation steps run in this order.
                    SignUpNavigationAction(this, 0).run()
                    SignUpNavigationAction(this, 1).run()
                } else {
                    // The error handler gets the original error from the session result.
                    SignUpErrorConsumer(this).accept(result.originalError)
                }
            })
        })
    }

    // This network cannot be joined with a social account; the notice asks for the form instead.
    fun invokeNetworkNotice() {
        // The OK action is empty.
        SmallDialogBuilder()
            .withTitle(R.string.external_onboarding_social_sign_up_unavailable_title)
            .withSubtitle(R.string.external_onboarding_social_sign_up_unavailable_message)
            .withGutter(ActionWithTitle(R.string.ok) { })
            .show()
    }
}
