package com.syrino.android.features.onboarding.external.screens.forgotpassword

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Asks for the email to send the password reset link to; it starts with the email entered so far.
 */
class ExternalForgotPasswordPromptFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.FORGOT_PASSWORD_PROMPT

    // Next is enabled while there is text; clearing the text also clears a shown error.
    val emailField: EditModel = createEmailEditComponentModel().apply {
        // Prefilled from the stored credentials; an empty email leaves the field empty and Next
        // disabled.
        inputText = MNString.fromString(ExternalOnboarding.userCredentials.email)
        // Non-blank text leaves an existing error in place until the next press of Next.
        textChangeHandler = MNBiConsumer { field, text ->
            footerModel?.setNextButtonEnabled(text.isNotBlank())
            footerModel?.markDirty()
            if (text.isBlank()) {
                field.hasError = false
                field.leftMessageText = MNString.EMPTY
                field.markDirty()
            }
        }
    }

    // An invalid email is shown under the field; a valid one is kept and the reset is sent next.
    override val footerModel: ExternalOnboardingFooterModel? = super.footerModel?.apply {
        // The enabled state starts from the stored email; after that, the field's text handler
        // sets it.
        setNextButtonEnabled(ExternalOnboarding.userCredentials.hasEmail())
        onNextClickHandler = MNAction {
            // The text is read at press time, not when the model was created.
            val email = emailField.inputText.get(handler)
            if (!StringUtil.isValidEmailAddress(email)) {
                emailField.hasError = true
                emailField.leftMessageText = MNString.fromStringRes(R.string.onb_please_enter_valid_email)
                emailField.markPropertyChanged("LEFT_MESSAGE")
            } else {
                AppUtil.hideKeyboard()
                // Stored before goForward because the sending screen reads the email from these
                // credentials.
                ExternalOnboarding.userCredentials.email = email
                strategy.goForward()
            }
        }
    }

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)
        // Keeps the base header and only replaces its subtitle.
        model.subTitle = MNString.fromStringRes(R.string.external_onboarding_forgot_password)
    }
}
