/*
 * Builds the sign-up screen as a column of components bound to fields of
 * ExternalSignUpFragmentModel: a first/last name row, email, password, terms text, a
 * create-account button, sign-in text, a divider with a caption, and the social sign-in buttons.
 * The model comes from the onboarding strategy for the SIGN_UP screen, and subclasses such as the
 * network-create model alter it through the onComponentsCreated hook. When the model supplies
 * informer HTML, a boxed footnote is added below the body, and a keyboard listener hides it while
 * the keyboard is up.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup

import android.os.Bundle
import android.view.LayoutInflater
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.ExternalGoogleSignInHandler
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonComponent
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.fragments.annotations.Secure
import com.syrino.android.ui.utils.KeyboardHandler

@Secure
class ExternalSignUpFragment : BaseExternalOnboardingComponentFragment<ExternalSignUpFragmentModel>()
{
    /**
     * Null until an informer is built, and it stays null when the informer text is empty.
     */
    internal var informerContainerComponent: ContainerComponent? = null
    /**
     * Assigned in onSetupComponents; reading either input earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firstNameInput: EditComponent
    private lateinit var lastNameInput: EditComponent

    override fun onCreateComponents(inflater: LayoutInflater, savedInstanceState: Bundle?)
    {
        super.onCreateComponents(inflater, savedInstanceState)
        // Runs after the base creation, letting the model adjust its component models, for example
        // hiding the sign-in text.
        viewModel.onComponentsCreated()
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        // The two inputs share one row, and the quarter margins on their inner sides form the gap
        // between them.
        firstNameInput = EditComponent(viewModel.firstName)
            .withRightMarginRes(R.dimen.margin_unit_quarter)
        lastNameInput = EditComponent(viewModel.lastName)
            .withLeftMarginRes(R.dimen.margin_unit_quarter)

        val nameComponent = HorizontalSplitContainerComponent(HorizontalSplitContainerModel()).apply {
            model.setColumnWidth(0)
            setLeftComponent(firstNameInput)
            setRightComponent(lastNameInput)
            withBottomMarginRes(R.dimen.margin_unit)
        }

        addBodyComponent(nameComponent)

        val emailInputComponent = EditComponent(viewModel.emailModel)
            .withBottomMarginRes(R.dimen.margin_unit)
        addBodyComponent(emailInputComponent)

        val passwordInputComponent = EditComponent(viewModel.passwordModel)
            .withBottomMarginRes(R.dimen.margin_gutter)
        addBodyComponent(passwordInputComponent)

        val termsAndConditionsComponent = TextComponent(viewModel.termsTextModel).apply {
            setHorizontalAlignment(1)
            withBottomMarginRes(R.dimen.margin_gutter)
        }
        addBodyComponent(termsAndConditionsComponent)

        val createAccountComponent = ButtonComponent(viewModel.createAccountButtonModel)
            .withBottomMarginRes(R.dimen.margin_unit_3_quarters)
        addBodyComponent(createAccountComponent)

        val signInComponent = TextComponent(viewModel.signInTextModel).apply {
            withBottomMarginRes(R.dimen.margin_unit_and_quarter)
            setHorizontalAlignment(1)
        }
        addBodyComponent(signInComponent)

        // ifDarkLight picks one of the two colors according to the current theme.
        val orComponent = DividerComponent.separator(MNColor.white_alpha15.ifDarkLight(MNColor.semantic_placeholder))
            .withBottomMarginRes(R.dimen.margin_half)
        addBodyComponent(orComponent)

        addBodyComponent(TextComponent(TextModel().apply {
            setText(MNString.fromStringRes(R.string.continue_with_separator))
            setStyle(TextStyle.TEXT_STYLE_3_WHITE_BOLD)
        }))

        // The Google button appears only where Google sign-in is supported; Facebook and LinkedIn
        // are always added.
        if (ExternalGoogleSignInHandler.isGoogleSignInSupported())
        {
            addBodyComponent(ExternalSocialSignInButtonComponent(viewModel.googleSignInButtonModel))
        }
        addBodyComponent(ExternalSocialSignInButtonComponent(viewModel.facebookSignInButtonModel))
        addBodyComponent(ExternalSocialSignInButtonComponent(viewModel.linkedInSignInButtonModel))

        // Empty informer text ends setup here, so no spacer, informer box or keyboard listener is
        // added.
        val informerText = viewModel.getInformerTextHtml()
            .takeIf { it != MNString.EMPTY } ?: return

        // Spacer above the informer
        addBodyComponent(ContainerComponent(ContainerModel().apply {
            setFixedHeight(resolveDimen(R.dimen.margin_unit_3_and_half))
        }))

        // Built on the model's informerContainerModel, so visibility changes made through the
        // model and through the keyboard callback act on the same state.
        val informerContainer = ContainerComponent(viewModel.informerContainerModel).apply {
            setStyle(ContainerComponent.Style.BOX)
            val informerTextModel = TextModel().apply {
                setTextAsHtml(informerText)
                setStyle(TextStyle.FOOTNOTE)
            }
            withHorizontalPaddingRes(R.dimen.margin_gutter)
            withVerticalPaddingRes(R.dimen.margin_unit)
            informerTextModel.setUseThemeForLinks(false)
            val informerTextComponent = TextComponent(informerTextModel)
            // The labeled this sets the informer alignment on the fragment, not on this container.
            this@ExternalSignUpFragment.withInformerHorizontalAlignment(1)
            addChild(informerTextComponent)
        }
        // Kept in a field so the keyboard callback can reach the container after setup returns.
        informerContainerComponent = informerContainer

        addInformerComponent(informerContainer)
        // requireView() throws IllegalStateException if the fragment has no view yet, so this
        // setup must run once the view exists.
        KeyboardHandler.bindKeyboardListener(requireView(), this) { isKeyboardVisible ->
            // Hide the informer while the keyboard is shown
            informerContainerComponent?.model?.toggleVisible(!isKeyboardVisible)
        }
    }

    override fun onSetupViewModel(): ExternalSignUpFragmentModel
    {
        // The cast throws ClassCastException if the strategy returns another model type for
        // SIGN_UP.
        return strategy.createViewModel(this, ExternalOnboardingScreen.SIGN_UP) as ExternalSignUpFragmentModel
    }
}
