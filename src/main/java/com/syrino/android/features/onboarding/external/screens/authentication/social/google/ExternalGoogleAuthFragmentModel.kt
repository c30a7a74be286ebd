/*
 * Screen model for the Google step, with no header or footer, and otherwise matching the Facebook
 * model. beginAuthorization sets the inherited pending flag, then lets
 * ExternalOnboarding.checkStrictPrivacy choose between continuing into performPostSocialAuth
 * through the first lambda and calling goBack through the second.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.social.google

import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalGoogleAuthFragmentModel(handler: SubscriptionHandler) : BaseExternalSocialAuthFragmentModel(handler)
{
	override val screen: ExternalOnboardingScreen
		get() = ExternalOnboardingScreen.SOCIAL_AUTH_GOOGLE

	fun beginAuthorization() {
		// This guard keeps repeated resumes from starting a second privacy check while the first
		// is still open.
		if (authorizationPending) return
		authorizationPending = true

		// Continuing hands over to the base class. It either advances the flow or unwinds to the
		// authentication root, depending on the strategy and the authorization result.
		ExternalOnboarding.checkStrictPrivacy(
			{ performPostSocialAuth() },
			{ goBack() }
		)
	}

	/* ---------------------------------------------------------------------------------------------
		Component Models
	--------------------------------------------------------------------------------------------- */
	override val headerModel: ExternalOnboardingHeaderModel? get() = null
	/**
	 * Null header and footer models mean this screen draws neither component.
	 */
	override val footerModel: ExternalOnboardingFooterModel? get() = null
}
