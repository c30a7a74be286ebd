/*
 * Runs one of two steps on the payment screen, chosen by kind: 0 starts more buying options on the
 * view model, and any other kind passes false to the price breakdown's toggleBusy.
 */
package app.delay

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.screens.ExternalPaymentFragment
import java.io.Serializable

class PaymentAction(
    private val fragment: ExternalPaymentFragment,
    private val kind: Int,
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> fragment.viewModel.beginMoreBuyingOptions()
            else -> fragment.priceBreakdownDriver!!.toggleBusy(false)
        }
    }
}
