package com.syrino.android.features.onboarding.external.screens

import android.os.Bundle
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.BaseExternalAlertFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.components.TextComponent

/**
 * Shows any alert-styled external onboarding screen: a section title and description over the
 * alert's action buttons. The strategy on display builds the model of the screen it was made for.
 */
class ExternalAlertFragment : BaseExternalOnboardingComponentFragment<BaseExternalAlertFragmentModel>()
{
    /**
     * Read once, on first use. A fragment built without create() has no argument and falls back to
     * NONE.
     */
    private val screen: ExternalOnboardingScreen by lazy {
        getArgumentSafe(KEY_SCREEN, ExternalOnboardingScreen.NONE)
    }

    /**
     * The strategy must return an alert model for this screen, or this cast throws.
     */
    override fun onSetupViewModel(): BaseExternalAlertFragmentModel =
        strategy.createViewModel(this, screen) as BaseExternalAlertFragmentModel

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        addBodyComponent(TextComponent(viewModel.sectionTitleTextModel))
        addBodyComponent(TextComponent(viewModel.sectionDescriptionTextModel))
        // Each action button is added only when its model is present.
        viewModel.primaryButtonModel?.let { addBodyComponent(ButtonComponent(it)) }
        viewModel.secondaryButtonModel?.let { addBodyComponent(ButtonComponent(it)) }
    }

    // Only the pending-approval alert waits on the host's answer to the access request.
    override fun onResume()
    {
        super.onResume()
        if (screen == ExternalOnboardingScreen.ALERT_PENDING_APPROVAL) viewModel.startInviteRequestUpdateMonitoring()
    }

    override fun onStop()
    {
        super.onStop()
        // Stopped for every screen, including those that never started monitoring in onResume.
        viewModel.stopInviteRequestUpdateMonitoring()
    }

    companion object
    {
        private const val KEY_SCREEN = "screen"

        // The screen goes in the arguments so it is still there when the fragment is recreated.
        fun create(screen: ExternalOnboardingScreen): ExternalAlertFragment = ExternalAlertFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_SCREEN, screen) }
        }
    }
}
