/*
 * Handles a PlanData for the payment fragment, chosen by kind. Kind 0 hides the keyboard, clears
 * focus, marks the price breakdown busy and starts the purchase. Any other kind stores the view
 * model's bundle and the plan in the onboarding credentials.
 */
package app.delay

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalPaymentFragment
import java.io.Serializable
import timber.log.Timber

class PlanSelectionConsumer<T : Any>(
    private val fragment: ExternalPaymentFragment,
    private val kind: Int,
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(o: T) {
        when (kind) {
            0 -> {
                o as PlanData
                AppUtil.hideKeyboard()
                AppUtil.clearCurrentFocus()
                Timber.d("Beginning Purchase Process...")
                fragment.priceBreakdownDriver!!.toggleBusy(true)
                // PaymentAction kind 1 passes false to toggleBusy, the counterpart of the true set
                // just above; the view model decides when it runs.
                fragment.viewModel.executePurchaseAndContinue(fragment, PaymentAction(fragment, 1))
            }
            else -> {
                val data = o as PlanData
                ExternalOnboarding.userCredentials.setBundlePlanAndInviteToken(fragment.viewModel.bundle, data)
            }
        }
    }
}
