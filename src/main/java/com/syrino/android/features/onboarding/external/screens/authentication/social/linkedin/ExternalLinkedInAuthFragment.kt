/*
 * Hosts the LinkedIn sign-in step of external onboarding. It gets its view model from the shared
 * strategy for the SOCIAL_AUTH_LINKEDIN screen and asks it to start authorization on every resume.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

class ExternalLinkedInAuthFragment : BaseExternalOnboardingComponentFragment<ExternalLinkedInAuthFragmentModel>() {
    override fun onResume() {
        super.onResume()

        // Runs on each resume, but the model's pending guard means only the first call starts a
        // flow until that flag is cleared.
        viewModel.beginAuthorization()
    }

    override fun onSetupViewModel(): ExternalLinkedInAuthFragmentModel {
        return strategy.createViewModel(this, ExternalOnboardingScreen.SOCIAL_AUTH_LINKEDIN) as ExternalLinkedInAuthFragmentModel
    }
}
