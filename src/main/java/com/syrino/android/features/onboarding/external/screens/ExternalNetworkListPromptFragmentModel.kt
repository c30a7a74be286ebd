package com.syrino.android.features.onboarding.external.screens

import app.actions.DispatchConsumer
import app.delay.ActionBiConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Asks for the email address that the list of the member's networks is sent to; it starts with
 * the email entered so far.
 */
@Suppress("UNCHECKED_CAST")
class ExternalNetworkListPromptFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.NETWORK_LIST_PROMPT

    // Next is enabled while the field holds text.
    val emailModel: EditModel = createEmailEditComponentModel().apply {
        // Prefilled from the stored credentials. This cannot fire textChangeHandler, because that
        // handler is attached only later, in init.
        inputText = MNString.fromString(ExternalOnboarding.getUserCredentials().email)
    }

    // An invalid email is shown under the field; a valid one is kept and the list is sent next.
    override val footerModel: ExternalOnboardingFooterModel? = super.footerModel?.apply {
        // The starting state comes from the stored email, because no text change has fired yet.
        setNextButtonEnabled(ExternalOnboarding.getUserCredentials().hasEmail())
        // Inside this lambda, this is the footer model. A new dispatcher gets it, together with
        // the handler, on each tap.
        onNextClickHandler = MNAction { DispatchConsumer(this@ExternalNetworkListPromptFragmentModel, handler, 18).accept(this) }
    }

    /**
     * Property initializers run in declaration order, so emailModel and footerModel both exist by
     * the time this runs.
     */
    init {
        emailModel.textChangeHandler = ActionBiConsumer(this, emailModel, 0) as MNBiConsumer<EditModel, String>
    }

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)
        model.subTitle = MNString.fromStringRes(R.string.external_network_list_prompt_title)
    }

    /**
     * Marking LEFT_MESSAGE as changed is what makes the field show the new message. The flag and
     * the text alone are not enough.
     */
    fun showInvalidEmail() {
        emailModel.hasError = true
        emailModel.leftMessageText = MNString.fromStringRes(R.string.onb_please_enter_valid_email)
        emailModel.markPropertyChanged("LEFT_MESSAGE")
    }
}
