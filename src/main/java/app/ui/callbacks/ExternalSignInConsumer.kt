/*
 * Click handlers for the social sign-in buttons on the create-network sign-up screen. Each
 * consumer ignores the clicked button model and asks the stored fragment model to start a bypass
 * strategy for one provider. All three pass NETWORK_CATEGORY as the screen and CREATE_NETWORK as
 * the following strategy. Only the first strategy argument (LinkedIn, Facebook or Google auth)
 * differs.
 */
package app.ui.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkCreateSignUpFragmentModel
import java.io.Serializable

class ExternalSignInConsumer(val model: ExternalNetworkCreateSignUpFragmentModel) :
    MNConsumer<ExternalSocialSignInButtonModel>,
    Serializable {
    /**
     * The clicked button model is not read; only the fragment model held by this consumer is used.
     */
    @Throws(Throwable::class)
    override fun acceptThrows(button: ExternalSocialSignInButtonModel) {
        model.beginBypassStrategy(ExternalOnboardingStrategy.LINKEDIN_AUTH,
            ExternalOnboardingScreen.NETWORK_CATEGORY,
            ExternalOnboardingStrategy.CREATE_NETWORK)
    }
}

class FacebookSignInConsumer(val model: ExternalNetworkCreateSignUpFragmentModel) :
    MNConsumer<ExternalSocialSignInButtonModel>,
    Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(button: ExternalSocialSignInButtonModel) {
        // This call is identical to ExternalSignInConsumer except for FACEBOOK_AUTH, so a change
        // to the target screen or follow-up strategy has to be made in all three consumers.
        model.beginBypassStrategy(ExternalOnboardingStrategy.FACEBOOK_AUTH,
            ExternalOnboardingScreen.NETWORK_CATEGORY,
            ExternalOnboardingStrategy.CREATE_NETWORK)
    }
}

class GoogleSignInConsumer(val model: ExternalNetworkCreateSignUpFragmentModel) :
    MNConsumer<ExternalSocialSignInButtonModel>,
    Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(button: ExternalSocialSignInButtonModel) {
        model.beginBypassStrategy(ExternalOnboardingStrategy.GOOGLE_AUTH,
            ExternalOnboardingScreen.NETWORK_CATEGORY,
            ExternalOnboardingStrategy.CREATE_NETWORK)
    }
}
