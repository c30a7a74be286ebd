/*
 * The view model for the sign-up screen shown while creating a network. Its analytics event
 * carries no user session, and its contextual network is always empty. Each of the three social
 * buttons is created by the base class, given a sign-in consumer that receives this model, and
 * tagged with the shared social sign-up click event. The sign-in link is hidden once components
 * exist, and the sign-up button just advances the onboarding strategy.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup

import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.ui.callbacks.ExternalSignInConsumer
import app.ui.callbacks.FacebookSignInConsumer
import app.ui.callbacks.GoogleSignInConsumer

class ExternalNetworkCreateSignUpFragmentModel(handler: SubscriptionHandler) : ExternalSignUpFragmentModel(handler) {
    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel = ViewScreenAnalyticsEventModel.createEventModelNoUserSession(ViewScreenEvent.NETWORK_CREATION_SIGN_UP, ObjectType.MEMBER_FUNNEL)
    /**
     * A getter, so every read returns Network.EMPTY, not a value cached at construction.
     */
    override val contextualNetwork: Network get() = Network.EMPTY

    /**
     * Consumers get this model as their target, so sign-in results route back through it.
     */
    private val googleButtonModel = createGoogleButtonModel().apply {
        onClickHandler = GoogleSignInConsumer(this@ExternalNetworkCreateSignUpFragmentModel)
        clickAnalyticsEventModel = socialSignUpClickAnalyticModel
    }

    private val facebookButtonModel = createFacebookButtonModel().apply {
        onClickHandler = FacebookSignInConsumer(this@ExternalNetworkCreateSignUpFragmentModel)
        clickAnalyticsEventModel = socialSignUpClickAnalyticModel
    }

    private val linkedInButtonModel = createLinkedInButtonModel().apply {
        onClickHandler = ExternalSignInConsumer(this@ExternalNetworkCreateSignUpFragmentModel)
        clickAnalyticsEventModel = socialSignUpClickAnalyticModel
    }

    /**
     * ExternalSignUpFragment calls this from its onCreateComponents; this variant runs the base
     * setup, then hides the sign-in text.
     */
    override fun onComponentsCreated() {
        super.onComponentsCreated()
        signInTextModel.gone()
    }

    /**
     * These overrides must stay below the private button fields: Kotlin runs property initializers
     * in declaration order, so moving them above would store null.
     */
    override val googleSignInButtonModel: ExternalSocialSignInButtonModel = googleButtonModel
    override val facebookSignInButtonModel: ExternalSocialSignInButtonModel = facebookButtonModel
    override val linkedInSignInButtonModel: ExternalSocialSignInButtonModel = linkedInButtonModel

    /**
     * Unlike a form-submitting sign-up, pressing the button here only moves the strategy to its
     * next step.
     */
    override fun onSignUpButtonPressed() = strategy.goForward()
}
