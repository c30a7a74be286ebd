/*
 * Handles callbacks from the external sign-in screen, with the integer type fixed at construction
 * choosing which one. Type 0 receives the session result: success moves the flow forward, and
 * failure clears the stored credentials and shows an error on the input field. Type 1 starts
 * sign-in. Every other type starts a social sign-in bypass strategy that ends at completion, with
 * no target screen.
 */
package onboarding

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel

import java.io.Serializable

import timber.log.Timber

/**
 * [type] selects the handler: 0 sign-in result, 1 sign-in button click,
 * 2 Google, 3 Facebook, anything else LinkedIn social sign-in.
 */
class ExternalSignInConsumer(
    val model: ExternalSignInFragmentModel,
    val type: Int
) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(obj: Any) {
        when (type) {
            0 -> {
                val result = obj as AppSessionResult
                // markIdle runs before either branch, so the button is reset whatever the result.
                model.signInButton.markIdle()
                if (result.isSuccess) {
                    Timber.d("Sign In Success!")
                    model.goForward()
                } else {
                    Timber.w("Sign In Failed. Routing Error...")
                    val userCredentials = ExternalOnboarding.userCredentials
                    userCredentials.clearExternalCredentials()
                    userCredentials.clearPassword()
                    val message = result.originalError.message
                    // A null or blank error message falls back to the fixed string resource, as
                    // does a message that fromString turns into null; for example, a message of
                    // only spaces shows the resource.
                    val string = if (message != null && !message.isBlank()) {
                        MNString.fromString(message) ?: MNString.fromStringRes(2131953665)
                    } else {
                        MNString.fromStringRes(2131953665)
                    }
                    val editModel = model.inputEditModel
                    editModel.leftMessageText = string
                    editModel.hasError = true
                    // Marked dirty only after the message and error flag are both set, so the
                    // input picks up both together.
                    editModel.markDirty()
                }
            }
            // A click ignores obj and only asks the model to sign in.
            1 -> model.signIn()
            2 -> model.beginBypassStrategy(
                ExternalOnboardingStrategy.GOOGLE_AUTH,
                ExternalOnboardingScreen.NONE,
                ExternalOnboardingStrategy.COMPLETION
            )
            3 -> model.beginBypassStrategy(
                ExternalOnboardingStrategy.FACEBOOK_AUTH,
                ExternalOnboardingScreen.NONE,
                ExternalOnboardingStrategy.COMPLETION
            )
            else -> model.beginBypassStrategy(
                ExternalOnboardingStrategy.LINKEDIN_AUTH,
                ExternalOnboardingScreen.NONE,
                ExternalOnboardingStrategy.COMPLETION
            )
        }
    }
}
