/*
 * Backs an abstract sign-up screen model: first name, last name, email and password fields, a
 * create-account button, terms text, a sign-in link and three social sign-in buttons that
 * subclasses supply. The password is rated on the network through ratePasswordThenRun, either
 * after a 500 ms typing pause or on demand during submit. Each rating writes the shared
 * lastCheckedPassword and passwordStrength, which updatePasswordStrengthState turns into the
 * field's message and styling. Subclasses call validateAndSubmit from onSignUpButtonPressed, which
 * first makes sure the current password text has been rated, then checks names, email, length and
 * rejection before running the given action.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup

import app.ui.callbacks.SignUpFieldConsumer
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDelayed
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.component.button.style.DisabledFillButtonStyle
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.edit.EditComponentImeOptions
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.PasswordStrengthData
import com.syrino.android.extensions.buildCreateAccountTermsText
import com.syrino.android.extensions.empty
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentFocusedStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentOnboardingStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentSuccessStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentWarningStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextModel
import timber.log.Timber

abstract class ExternalSignUpFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    init {
        DisabledFillButtonStyle()
        FillButtonStyle()
    }

    // Debounces password rating while the user is typing
    val passwordRateDelay = MNDelayed(500L) {
        // The no-op action means a debounced rating only refreshes the strength message and never
        // submits anything.
        ratePasswordThenRun(MNAction {})
    }

    /**
     * Text of the password whose rating last succeeded or is in flight. A failed rating sets it to
     * null, so the next validateAndSubmit rates again.
     */
    var lastCheckedPassword: String? = null
    /**
     * Result of the latest successful rating. ratePasswordThenRun sets it to null before each
     * request, so while a rating is in flight updatePasswordStrengthState does nothing.
     */
    var passwordStrength: PasswordStrengthData? = null

    val socialSignUpClickAnalyticModel = ClickAnalyticsEventModel.createEventModelWithIntermediateNetwork(ClickEvent.SOCIAL_SIGN_UP, ObjectType.MEMBER_FUNNEL)

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SIGN_UP

    /**
     * Hides the inherited footer; if the base class returns null, this stays null.
     */
    override val footerModel: ExternalOnboardingFooterModel? = super.footerModel?.apply { gone() }

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel = ViewScreenAnalyticsEventModel.createEventModelWithIntermediateNetwork(
            ViewScreenEvent.SIGN_UP,
            ObjectType.MEMBER_FUNNEL
    )

    // The fields start with what was entered earlier in onboarding, if anything.
    private val userFirstName: MNString get() = MNString.fromString(ExternalOnboarding.userCredentials.firstName)
    private val userLastName: MNString get() = MNString.fromString(ExternalOnboarding.userCredentials.lastName)
    private val userEmailAddress: MNString get() = MNString.fromString(ExternalOnboarding.userCredentials.email)

    /**
     * Enter moves focus to lastName. When focus leaves a blank field, this handler sets the error
     * flag but never clears it.
     */
    @JvmField val firstName: EditModel = EditModel().apply {
        hintText = MNString.fromStringRes(R.string.sign_up_first_name_hint)
        inputStyle = EditComponentInputStyle.NAME
        defaultComponentStyle = ExternalEditComponentOnboardingStyle()
        focusedComponentStyle = ExternalEditComponentFocusedStyle()
        errorComponentStyle = ExternalEditComponentWarningStyle()
        imeOptions = EditComponentImeOptions.ACTION_NEXT
        editorActionHandler = MNTriResponder { _, _, _ -> lastName.requestFocus(); true }
        // Each field passes its own index to SignUpFieldConsumer: 0 first name, 1 last name, 2
        // email, 3 password.
        textChangeHandler = SignUpFieldConsumer(this@ExternalSignUpFragmentModel, 0) as MNBiConsumer<EditModel, String>
        inputText = userFirstName
        setThemeContext(contextualNetwork.theme, false)
        onFocusChangedHandler = MNBiConsumer { _, isFocused ->
            if (!isFocused && firstName.inputText.isBlank()) {
                firstName.hasError = true
                firstName.markDirty()
            }
        }
    }

    @JvmField val lastName: EditModel = EditModel().apply {
        hintText = MNString.fromStringRes(R.string.sign_up_last_name_hint)
        inputStyle = EditComponentInputStyle.NAME
        defaultComponentStyle = ExternalEditComponentOnboardingStyle()
        focusedComponentStyle = ExternalEditComponentFocusedStyle()
        errorComponentStyle = ExternalEditComponentWarningStyle()
        imeOptions = EditComponentImeOptions.ACTION_NEXT
        editorActionHandler = MNTriResponder { _, _, _ -> emailModel.requestFocus(); true }
        textChangeHandler = SignUpFieldConsumer(this@ExternalSignUpFragmentModel, 1) as MNBiConsumer<EditModel, String>
        inputText = userLastName
        setThemeContext(contextualNetwork.theme, false)
        onFocusChangedHandler = MNBiConsumer { _, isFocused ->
            if (!isFocused && lastName.inputText.isBlank()) {
                lastName.hasError = true
                lastName.markDirty()
            }
        }
    }

    /**
     * Unlike the name fields, a blank email is ignored on focus loss. For a non-blank email,
     * hasError is recomputed either way, so correcting the address clears the error on the next
     * blur.
     */
    @JvmField val emailModel: EditModel = createEmailEditComponentModel().apply {
        imeOptions = EditComponentImeOptions.ACTION_NEXT
        editorActionHandler = MNTriResponder { _, _, _ -> passwordModel.requestFocus(); true }
        textChangeHandler = SignUpFieldConsumer(this@ExternalSignUpFragmentModel, 2) as MNBiConsumer<EditModel, String>
        onFocusChangedHandler = MNBiConsumer { _, isFocused ->
            if (!isFocused && !emailModel.inputText.isBlank()) {
                emailModel.hasError = !StringUtil.isValidEmailAddress(emailModel.inputText.get(handler))
                emailModel.markDirty()
            }
        }
        inputText = userEmailAddress
    }

    /**
     * Done on the keyboard submits. Leaving a non-blank field only redraws the cached rating and
     * does not start a new request.
     */
    @JvmField val passwordModel: EditModel = createPasswordEditComponentModel().apply {
        defaultComponentStyle = ExternalEditComponentOnboardingStyle()
        focusedComponentStyle = ExternalEditComponentFocusedStyle()
        errorComponentStyle = ExternalEditComponentWarningStyle()
        successComponentStyle = ExternalEditComponentSuccessStyle()
        textChangeHandler = SignUpFieldConsumer(this@ExternalSignUpFragmentModel, 3) as MNBiConsumer<EditModel, String>
        imeOptions = EditComponentImeOptions.ACTION_DONE
        editorActionHandler = MNTriResponder { _, _, _ -> onSignUpButtonPressed(); true }
        onFocusChangedHandler = MNBiConsumer { _, isFocused ->
            if (!isFocused && !inputText.isBlank()) {
                updatePasswordStrengthState()
            }
        }
    }

    /**
     * Terms text is capped at four lines and its links use the given colors rather than the theme.
     */
    val termsTextModel = TextModel().apply {
        setTextAsHtml(Network.intermediate().buildCreateAccountTermsText())
        setStyle(TextStyle.TEXT_STYLE_LABEL_SMALL, MNColor.grey_5, TextStyle.TEXT_STYLE_LABEL_SMALL, MNColor.textTertiaryColor)
        setUseThemeForLinks(false)
        setMaxLines(4)
    }

    @JvmField val createAccountButtonModel = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.sign_up_create_account)).apply {
        componentStyle = FillButtonStyle()
        onClickHandler = MNConsumer { onSignUpButtonPressed() }
        clickAnalyticsEventModel = ClickAnalyticsEventModel.createEventModelWithIntermediateNetwork(ClickEvent.SIGN_UP, ObjectType.MEMBER_FUNNEL)
        // The button starts out disabled. Typing in a name or email field enables it, and an empty
        // password in ratePasswordThenRun disables it again.
        markEnabled(false)
        markDirty()
    }

    /**
     * HTML link clicks are off, so the whole model's click handler does the navigation to sign in.
     */
    val signInTextModel = createLinkButtonModel().apply {
        setTextAsHtml(MNString.fromStringRes(R.string.sign_up_sign_in_link))
        setStyle(TextStyle.TEXT_STYLE_3_WHITE_MEDIUM)
        setHtmlLinkClickEnabled(false)
        setUseThemeForLinks(false)
        onClickHandler = MNConsumer { ExternalOnboardingScreenNavigator.showSignIn() }
    }

    val informerContainerModel = ContainerModel().apply { setInformerColor() }

    /**
     * Subclasses provide the three social sign-in buttons.
     */
    abstract val facebookSignInButtonModel: ExternalSocialSignInButtonModel

    abstract val googleSignInButtonModel: ExternalSocialSignInButtonModel

    abstract val linkedInSignInButtonModel: ExternalSocialSignInButtonModel

    /**
     * Empty hook that subclasses may override.
     */
    open fun onComponentsCreated() {}

    /**
     * Called by both the create-account button and the password field's Done action.
     */
    abstract fun onSignUpButtonPressed()

    /**
     * Always returns an empty string here.
     */
    fun getInformerTextHtml(): MNString = MNString.EMPTY

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)
        // Set after super so it replaces any subtitle the base class assigned.
        model.subTitle = MNString.fromStringRes(R.string.sign_up_create_account)
    }

    /**
     * An empty password makes no network call: it disables the button, clears the message and both
     * flags, and the action does not run. Otherwise the current email and password are sent for
     * rating. On success the result is stored and shown, then the action runs. On failure
     * lastCheckedPassword is cleared and the action is dropped.
     */
    fun ratePasswordThenRun(action: MNAction) {
        passwordStrength = null
        val password = passwordModel.inputText.get(handler)
        if (password.isEmpty()) {
            createAccountButtonModel.markEnabled(false)
            passwordModel.leftMessageText = MNString.EMPTY
            passwordModel.hasError = false
            passwordModel.isSuccessfullyValidated = false
            passwordModel.markPropertyChanged("LEFT_MESSAGE")
            return
        }
        NetworkPresenter.ratePassword(
                handler,
                emailModel.inputText.get(handler),
                password,
                { passwordStrength ->
                    this.lastCheckedPassword = password
                    this.passwordStrength = passwordStrength
                    updatePasswordStrengthState()
                    action.run()
                },
                { this.lastCheckedPassword = null }
        )
    }

    /**
     * Does nothing until a rating exists. For example, a strength of "Weak" (any case) becomes
     * "weak" and is shown as the too-short message with AppConfig.minimumPasswordLength. Any other
     * strength string is shown as returned.
     */
    fun updatePasswordStrengthState() {
        val data = passwordStrength ?: return
        val strength: MNString = if (data.strength.lowercase() == "weak") {
            MNString.fromStringRes(R.string.password_too_short, AppConfig.minimumPasswordLength)
        } else {
            MNString.fromString(data.strength)
        }

        passwordModel.apply {
            leftMessageText = strength
            // Success and error are set as opposites, so the field shows exactly one of the two
            // states.
            isSuccessfullyValidated = ExternalPasswordStrength.isSufficientStrength(data.status)
            hasError = !isSuccessfullyValidated
            markPropertyChanged("LEFT_MESSAGE")
            markDirty()
        }
    }

    /**
     * Before any submit checks run, the password must have been rated as the exact text now in the
     * field. If it has not, the pending debounce is cancelled, the password is rated right away,
     * and this method runs again from the rating callback. The second pass gets past this guard
     * because lastCheckedPassword is set here and again in the callback. If the rating call fails,
     * the error callback clears lastCheckedPassword so the next submit rates again; the action does not run.
     */
    fun validateAndSubmit(action: MNAction) {
        if (!passwordModel.inputText.isBlank() && passwordModel.inputText.get(handler) != lastCheckedPassword) {
            passwordRateDelay.cancel()
            lastCheckedPassword = passwordModel.inputText.get(handler)
            ratePasswordThenRun(MNAction { validateAndSubmit(action) })
            return
        }

        // The button stays busy while checks run. Every failing path ends at the bottom, which
        // disables it and makes it idle. The success path returns early and leaves it busy for the
        // action to manage.
        createAccountButtonModel.markBusy(true)

        // Clears old messages on the name and email fields only. Their hasError flags and the
        // password message are left as they are.
        listOf(firstName, lastName, emailModel).forEach { editComponentModel ->
            editComponentModel.leftMessageText = MNString.EMPTY
            editComponentModel.markDirty()
        }

        createAccountButtonModel.markEnabled(true)
        createAccountButtonModel.markDirty()

        // Only one field is reported per submit, checked in order: first name, then last name,
        // then email, then password. For example, with both names blank, only first name gets the
        // required-field error.
        val emptyRequiredField = listOf(firstName, lastName).firstOrNull { it.inputText.isBlank() }
        if (emptyRequiredField != null) {
            emptyRequiredField.leftMessageText = MNString.fromStringRes(R.string.error_required_field)
            emptyRequiredField.hasError = true
            emptyRequiredField.markDirty()
            Timber.e("Required field not filled out")
        } else if (!StringUtil.isValidEmailAddress(emailModel.inputText.get(handler))) {
            emailModel.leftMessageText = MNString.fromStringRes(R.string.error_invalid_email)
            emailModel.hasError = true
            emailModel.markDirty()
            Timber.e("Invalid Email Address")
        } else {
            // For example, with a minimum of 8, a five-character password fails here and shows the
            // too-short message with 8, whatever the server rated it.
            val minimumPasswordLength = AppConfig.minimumPasswordLength
            val password = passwordModel.inputText.get(handler)
            val passwordStrengthData = passwordStrength
            if (password.length < minimumPasswordLength) {
                passwordModel.leftMessageText = MNString.fromStringRes(R.string.password_too_short, minimumPasswordLength)
                passwordModel.hasError = true
                passwordModel.markPropertyChanged("LEFT_MESSAGE")
                Timber.e("Invalid Password Length")
            } else if (passwordStrengthData != null) {
                // Rejection only counts when the stored rating belongs to the exact text now in
                // the field; otherwise submission goes ahead.
                if (password == lastCheckedPassword && passwordStrengthData.reject) {
                    passwordModel.leftMessageText = MNString.fromString(passwordStrengthData.strength ?: String.empty())
                    passwordModel.hasError = true
                    passwordModel.markPropertyChanged("LEFT_MESSAGE")
                    Timber.e("Password Too Weak")
                } else {
                    // The keyboard is hidden before the action runs. The return skips the
                    // disable-and-idle reset below.
                    AppUtil.hideKeyboard()
                    action.run()
                    return
                }
            }
        }

        // Reached by every failed check, so the user must edit a field before the button is
        // enabled again.
        createAccountButtonModel.markEnabled(false)
        createAccountButtonModel.markIdle()
    }
}
