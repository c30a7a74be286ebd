/*
 * Screen model for the Facebook step, which has no header or footer. beginAuthorization runs at
 * most once while the inherited pending flag is set. It passes two callbacks to
 * ExternalOnboarding.checkStrictPrivacy: the first continues into the shared
 * performPostSocialAuth, and the second goes back one screen.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.social.facebook

import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalFacebookAuthFragmentModel(handler: SubscriptionHandler) : BaseExternalSocialAuthFragmentModel(handler)
{
	override val screen: ExternalOnboardingScreen
		get() = ExternalOnboardingScreen.SOCIAL_AUTH_FACEBOOK

	fun beginAuthorization() {
		// A second call that arrives while one is still in progress returns here without asking
		// checkStrictPrivacy again.
		if (authorizationPending) return
		authorizationPending = true

		// The first lambda continues the flow and the second leaves the screen. The shared base
		// logic decides what happens after a successful continuation.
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
	 * Both component models are null, so this screen shows neither a header nor a footer.
	 */
	override val footerModel: ExternalOnboardingFooterModel? get() = null
}
