/*
 * Routes one callback type for the plan selection screen to one of two actions, fixed by the
 * _switch value given at construction. With 0, the argument is treated as the signed-in-as row and
 * the model starts the account management strategy. With any other value, it is treated as the
 * footer and the current strategy is asked to go back.
 */
package app.delay

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragmentModel
import java.io.Serializable

// Shared callback for the plan selection screen; _switch picks the handler that runs.
class OnboardingStepConsumer2<T : Any>(@JvmField val planModel: ExternalPlanSelectionFragmentModel, @JvmField val _switch: Int): MNConsumer<T>, Serializable
{
    override fun acceptThrows(it: T)
    {
        when (_switch)
        {
            0 -> {
                    // The argument must be an ExternalSignedInAsModel here, or the cast throws
                    // ClassCastException before the strategy starts.
                    val signedInAsModel = it as ExternalSignedInAsModel
                    planModel.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
                 }
            else -> {
                // Every value other than 0, negatives included, lands here, so the argument must
                // be an ExternalOnboardingFooterModel.
                val footerModel = it as ExternalOnboardingFooterModel
                planModel.strategy.goBack()
                }
        }
    }

}
