/*
 * Hosts the Facebook authorization step. The strategy supplies its model for SOCIAL_AUTH_FACEBOOK,
 * and the authorization flow starts every time the fragment resumes.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.social.facebook

import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

class ExternalFacebookAuthFragment : BaseExternalOnboardingComponentFragment<ExternalFacebookAuthFragmentModel>()
{
	override fun onSetupViewModel(): ExternalFacebookAuthFragmentModel {
		return strategy.createViewModel(this, ExternalOnboardingScreen.SOCIAL_AUTH_FACEBOOK) as ExternalFacebookAuthFragmentModel
	}

	override fun onResume() {
		super.onResume()
		// onResume can run more than once, for example when returning from another screen. The
		// model's pending flag turns repeat calls into no-ops until it is cleared.
		viewModel.beginAuthorization()
	}
}
