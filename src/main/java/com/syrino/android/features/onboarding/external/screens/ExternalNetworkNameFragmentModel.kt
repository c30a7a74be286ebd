/*
 * Holds the editable network name, seeded from the network registration, and a footer that shows
 * an extra action button. Next passes the footer and this model to a DispatchConsumer. The field
 * has separate default, focused and error styles and follows the contextual network's theme.
 */
package com.syrino.android.features.onboarding.external.screens

import app.actions.DispatchConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentFocusedStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentOnboardingStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentWarningStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Names the network being created; the footer can ask the server for a suggested name, and Next
 * creates the network under the name in the field.
 */
class ExternalNetworkNameFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.NETWORK_NAME

    /**
     * The starting text is read from the registration when the model is built, so a name stored
     * earlier shows again when the screen is reopened.
     */
    val nameModel: EditModel = EditModel().apply {
        hintText = MNString.fromStringRes(R.string.external_network_name_hint)
        // Capitalises each word as it is typed.
        inputStyle = EditComponentInputStyle.CAP_WORDS
        defaultComponentStyle = ExternalEditComponentOnboardingStyle()
        focusedComponentStyle = ExternalEditComponentFocusedStyle()
        // Used while the field is in its error state.
        errorComponentStyle = ExternalEditComponentWarningStyle()
        inputText = MNString.fromString(ExternalOnboarding.getNetworkRegistration().name)
        // Applies the contextual network's theme to the field.
        setThemeContext(contextualNetwork.theme, false)
    }

    /**
     * super.footerModel may be null, and then no action button or Next handler is set.
     */
    override val footerModel: ExternalOnboardingFooterModel? = super.footerModel?.apply {
        // Only made visible here; ExternalNetworkNameFragment assigns its click handler.
        isActionButtonVisible = true
        actionButtonText = MNString.fromStringRes(R.string.external_network_name_suggest)
        // Stores the name and creates the network before moving on.
        onNextClickHandler = MNAction { DispatchConsumer(this, this@ExternalNetworkNameFragmentModel, 19).accept(this) }
    }

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        // Keeps the base header setup and adds only this screen's subtitle.
        super.onSetupHeaderModel(model)
        model.subTitle = MNString.fromStringRes(R.string.external_network_name_title)
    }
}
