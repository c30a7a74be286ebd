/*
 * Handlers for the join-network sign-up screen. Three consumers start a social bypass strategy
 * that ends in COMPLETION, and one consumer turns a CommandError into an error state on the email
 * field. Unlike the create-network handlers, these pass NONE as the screen and attach a
 * SignUpNavigationAction built from the same fragment model as a fourth argument. The error
 * consumer changes the model's footer and email sub-models, then signals a property change.
 */
package app.ui.callbacks

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import java.io.Serializable

class ExternalSignUpConsumer(val model: ExternalNetworkJoinSignUpFragmentModel) :
    MNConsumer<ExternalSocialSignInButtonModel>,
    Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(button: ExternalSocialSignInButtonModel) {
        // SignUpNavigationAction is given the model and a per-provider integer; this one passes 0,
        // Facebook 2, Google 3.
        model.beginBypassStrategy(ExternalOnboardingStrategy.LINKEDIN_AUTH,
            ExternalOnboardingScreen.NONE,
            ExternalOnboardingStrategy.COMPLETION,
            SignUpNavigationAction(this.model, 0))
    }
}

class FacebookSignUpConsumer(val model: ExternalNetworkJoinSignUpFragmentModel) :
    MNConsumer<ExternalSocialSignInButtonModel>,
    Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(button: ExternalSocialSignInButtonModel) {
        // Facebook variant, passing 2 to SignUpNavigationAction.
        model.beginBypassStrategy(ExternalOnboardingStrategy.FACEBOOK_AUTH,
            ExternalOnboardingScreen.NONE,
            ExternalOnboardingStrategy.COMPLETION,
            SignUpNavigationAction(this.model, 2))
    }
}

class GoogleSignUpConsumer(val model: ExternalNetworkJoinSignUpFragmentModel) :
    MNConsumer<ExternalSocialSignInButtonModel>,
    Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(button: ExternalSocialSignInButtonModel) {
        // Google variant, passing 3 to SignUpNavigationAction.
        model.beginBypassStrategy(ExternalOnboardingStrategy.GOOGLE_AUTH,
            ExternalOnboardingScreen.NONE,
            ExternalOnboardingStrategy.COMPLETION,
            SignUpNavigationAction(this.model, 3))
    }
}

// Shows a sign-up failure on the email field, falling back to a generic message.
class SignUpErrorConsumer(val model: ExternalNetworkJoinSignUpFragmentModel) :
    MNConsumer<CommandError>,
    Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(error: CommandError) {
        error.also {
            // The footer is optional. When it is null, the safe call skips resetting the next
            // button, but the email error is still shown.
            model.footerModel?.markNextButtonIdle()
            model.emailModel.hasError = true
            // When the message is null, the ?. call yields null and the run block falls back to
            // the generic string resource. Otherwise the message text is used directly.
            it.message?.also {
                model.emailModel.leftMessageText = MNString.fromString(it)
            } ?: run { model.emailModel.leftMessageText = MNString.fromStringRes(R.string.error_generic_message) }
            // The change is signalled after hasError and the text are both set, so a listener
            // reacting to LEFT_MESSAGE sees the updated values.
            model.emailModel.markPropertyChanged("LEFT_MESSAGE")
        }
    }
}
