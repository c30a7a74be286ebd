/*
 * Picks the next external onboarding strategy from a social sign-in result and starts it on the
 * model. Action 0 handles an error result, and any other action handles a boolean result.
 */
package app.onboarding

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import java.io.Serializable

class OnboardingStrategyConsumer(
    private val model: BaseExternalSocialAuthFragmentModel,
    private val action: Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(t: Any) {
        when (action) {
            0 -> {
                t as CommandError
                // After an error, a current member goes to completion and anyone else goes to the
                // membership status step.
                val strategy =
                   if (User.current().isMember()) {
                      ExternalOnboardingStrategy.COMPLETION
                   } else {
                      ExternalOnboardingStrategy.MEMBERSHIP_STATUS
                   }
                model.strategy.beginStrategy(strategy)
            }
            else ->
               if (t as Boolean) {
                  // A false result starts no strategy.
                  model.strategy.beginStrategy(ExternalOnboardingStrategy.COMPLETION)
               }
        }
    }
}
