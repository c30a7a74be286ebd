/*
 * Hosts the Google authorization step. Its model comes from the strategy for SOCIAL_AUTH_GOOGLE,
 * and authorization begins on each resume.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.social.google

import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

class ExternalGoogleAuthFragment : BaseExternalOnboardingComponentFragment<ExternalGoogleAuthFragmentModel>()
{
	override fun onSetupViewModel(): ExternalGoogleAuthFragmentModel {
		return strategy.createViewModel(this, ExternalOnboardingScreen.SOCIAL_AUTH_GOOGLE) as ExternalGoogleAuthFragmentModel
	}

	override fun onResume() {
		super.onResume()
		// Runs on every resume. The model ignores the call while an earlier authorization is still
		// pending.
		viewModel.beginAuthorization()
	}
}
