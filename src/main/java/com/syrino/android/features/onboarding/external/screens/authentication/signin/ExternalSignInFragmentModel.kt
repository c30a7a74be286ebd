/*
 * Holds the state and handlers of the sign-in form; each field and button is made by a base-class
 * factory and then given its handlers. Typing and keyboard actions in the email field go to
 * SignInEditCallback and SignInEditorActionHandler with tag 0, and the password field's with tag
 * 1. The shared ExternalOnboarding.userCredentials is read once, when the model is built, to
 * prefill the email. signIn writes it back just before authorization. The authorization result,
 * like each social button's click, goes to ExternalSignInConsumer with its own tag.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signin

import app.actions.ContextualAction

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel
import com.syrino.android.models.utils.StringUtil

import onboarding.ExternalSignInConsumer
import onboarding.SignInEditCallback
import onboarding.SignInEditorActionHandler

/**
 * Sign-in screen of external onboarding: email and password, or one of the social accounts.
 */
open class ExternalSignInFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    /**
     * This stays SIGN_IN for subclasses too, since ExternalSecretSignInFragmentModel does not
     * override it.
     */
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SIGN_IN

    // Starts with the email already entered during onboarding, if any.
    // "Next" on the keyboard moves on to the password.
    val emailField: EditModel = createEmailEditComponentModel().apply {
        inputText = MNString.fromString(ExternalOnboarding.userCredentials.email)
        textChangeHandler = MNBiConsumer { field, text -> SignInEditCallback(this@ExternalSignInFragmentModel, 0).accept(field, text) }
        // Only a result equal to true tells the field that the action was handled.
        editorActionHandler = MNTriResponder { field, actionId, event -> SignInEditorActionHandler(this@ExternalSignInFragmentModel, 0).accept(field, actionId, event) == true }
    }

    // "Done" on the keyboard signs in.
    val passwordField: EditModel = createPasswordEditComponentModel().apply {
        textChangeHandler = MNBiConsumer { field, text -> SignInEditCallback(this@ExternalSignInFragmentModel, 1).accept(field, text) }
        editorActionHandler = MNTriResponder { field, actionId, event -> SignInEditorActionHandler(this@ExternalSignInFragmentModel, 1).accept(field, actionId, event) == true }
    }

    // Focus moves from the email to the password.
    @JvmField val nextField: EditModel = passwordField

    // Sign-in errors are shown under the email.
    val inputEditModel: EditModel get() = emailField

    // Enabled once the email is valid and a password is entered.
    val signInButtonModel: ButtonModel = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.external_onboarding_sign_in)).apply {
        onClickHandler = MNConsumer { signIn() }
        // The button is disabled from the start, even when the email is prefilled, until
        // onInputChanged runs.
        markEnabled(false)
    }

    /**
     * This is another name for the same button model, not a second button.
     */
    val signInButton: ButtonModel get() = signInButtonModel

    val forgotPasswordTextModel: TextModel = createLinkButtonModel(MNString.fromStringRes(R.string.external_onboarding_forgot_password)).apply {
        onClickHandler = MNConsumer { ContextualAction(this@ExternalSignInFragmentModel, handler, 10).run() }
    }

    val googleSignInButtonModel: ExternalSocialSignInButtonModel = createGoogleButtonModel().apply {
        // Each social button passes its click to ExternalSignInConsumer with its own tag: 2 here,
        // 3 for Facebook and 4 for LinkedIn.
        onClickHandler = MNConsumer { ExternalSignInConsumer(this@ExternalSignInFragmentModel, 2).accept(it) }
    }

    val facebookSignInButtonModel: ExternalSocialSignInButtonModel = createFacebookButtonModel().apply {
        onClickHandler = MNConsumer { ExternalSignInConsumer(this@ExternalSignInFragmentModel, 3).accept(it) }
    }

    val linkedInSignInButtonModel: ExternalSocialSignInButtonModel = createLinkedInButtonModel().apply {
        onClickHandler = MNConsumer { ExternalSignInConsumer(this@ExternalSignInFragmentModel, 4).accept(it) }
    }

    /**
     * Recomputes the button's state from both fields on every call. With an email that StringUtil
     * accepts and the password "x", the button is enabled; clearing the password disables it
     * again. markDirty makes the change show.
     */
    fun onInputChanged() {
        val emailValid = StringUtil.isValidEmailAddress(emailField.inputText.get(handler))
        val hasPassword = passwordField.inputText.get(handler).isNotEmpty()
        signInButtonModel.markEnabled(emailValid && hasPassword)
        signInButtonModel.markDirty()
    }

    // Signs in only while the button would take the click.
    fun submit() {
        // signIn checks neither state, so without this guard a second request could start while
        // one is still running.
        if (signInButtonModel.enabled && !signInButtonModel.busy) signIn()
    }

    // The entered email and password go into the onboarding credentials before signing in.
    fun signIn() {
        // The one entered password is passed as both arguments of setPassword.
        val password = passwordField.inputText.get(handler)
        ExternalOnboarding.userCredentials.apply {
            email = emailField.inputText.get(handler)
            setPassword(password, password)
        }
        // Clears the previous attempt's error from the email field, where sign-in errors appear,
        // before the new try.
        emailField.leftMessageText = MNString.EMPTY
        emailField.hasError = false
        emailField.markDirty()
        // Busy makes submit refuse further attempts until the button leaves the busy state.
        signInButtonModel.markBusy()
        performUserAuthorization(false, MNConsumer<AppSessionResult> { ExternalSignInConsumer(this, 0).accept(it) })
    }
}
