/*
 * Sets up the sign-up screen model's three social buttons for Google, Facebook and LinkedIn. A
 * click on any of them goes straight to ExternalOnboarding.validateForSocialAuthentication with
 * the matching SocialSignInType. All three share the inherited socialSignUpClickAnalyticModel, so
 * the analytics event for a click is the same whichever button is pressed.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup.strategy

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.SocialSignInType
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalPaidNetworkSignUpFragmentModel(handler: SubscriptionHandler) : ExternalNetworkJoinSignUpFragmentModel(handler)
{
	/**
	 * Each button model is built by the inherited factory and then changed in place by apply. Only
	 * the click handler and the analytics model are replaced; the rest comes from the factory.
	 */
	override val googleSignInButtonModel = createGoogleButtonModel().apply {
		onClickHandler = MNConsumer { ExternalOnboarding.validateForSocialAuthentication(SocialSignInType.GOOGLE) }
		clickAnalyticsEventModel = socialSignUpClickAnalyticModel
	}

	override val facebookSignInButtonModel = createFacebookButtonModel().apply {
		onClickHandler = MNConsumer { ExternalOnboarding.validateForSocialAuthentication(SocialSignInType.FACEBOOK) }
		clickAnalyticsEventModel = socialSignUpClickAnalyticModel
	}

	override val linkedInSignInButtonModel = createLinkedInButtonModel().apply {
		onClickHandler = MNConsumer { ExternalOnboarding.validateForSocialAuthentication(SocialSignInType.LINKED_IN) }
		clickAnalyticsEventModel = socialSignUpClickAnalyticModel
	}
}
