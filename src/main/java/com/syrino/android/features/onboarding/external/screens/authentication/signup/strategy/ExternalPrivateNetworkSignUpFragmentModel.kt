/*
 * Sets up the same three social sign-up buttons as the other sign-up screen variants. Here every
 * click calls invokeNetworkNotice instead of starting authentication with a provider, so nothing
 * on this screen begins a provider sign-in directly.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup.strategy

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalPrivateNetworkSignUpFragmentModel(handler: SubscriptionHandler) : ExternalNetworkJoinSignUpFragmentModel(handler) {
	/**
	 * The three handlers are identical, so the provider pressed does not change what happens next.
	 * Only the button's own factory defaults differ.
	 */
	override val googleSignInButtonModel = createGoogleButtonModel().apply {
		onClickHandler = MNConsumer { invokeNetworkNotice() }
		clickAnalyticsEventModel = socialSignUpClickAnalyticModel
	}

	override val facebookSignInButtonModel = createFacebookButtonModel().apply {
		onClickHandler = MNConsumer { invokeNetworkNotice() }
		clickAnalyticsEventModel = socialSignUpClickAnalyticModel
	}

	override val linkedInSignInButtonModel = createLinkedInButtonModel().apply {
		onClickHandler = MNConsumer { invokeNetworkNotice() }
		clickAnalyticsEventModel = socialSignUpClickAnalyticModel
	}
}
