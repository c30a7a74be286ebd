/*
 * Turns events from onboarding components into calls on the shared fragment model, with the kind
 * naming which component's event is handled.
 */
package app.onboarding.callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel

import java.io.Serializable

class OnboardingActionConsumer<T : Any>(
    private val model: BaseInternalOnboardingFragmentModel,
    private val kind: Int,
) : MNConsumer<T>,
    Serializable {

    override fun acceptThrows(payload: T) {

        when (kind) {

            0 -> {
                val param = payload as InviteRequestUpdateData

                // Only the submit branch goes through runOnUiThread. The header and footer
                // branches call the model directly on whatever thread invoked this consumer.
                AppUtil.runOnUiThread { model.onInfoRequestSubmitButtonClicked(param) }
            }

            1 -> {
                payload as InternalOnboardingHeaderModel
                model.onHeaderClicked()
            }

            else -> {
                payload as InternalOnboardingFooterModel
                model.onFooterBackClicked()
            }
        }
    }
}
