/*
 * Runs a payment-screen step: kind 0 forwards a secondary-button click to the view model, and any
 * other kind clears the price breakdown's busy state.
 */
package onboarding2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.internal.screens.InternalPaymentFragment
import java.io.Serializable

class PaymentFragmentAction(
  val fragment: InternalPaymentFragment,
  val kind: Int,
) : MNAction, Serializable {
  override fun runThrows() {
    // PaymentFragmentConsumer passes kind 1 to the purchase, which undoes its toggleBusy(true).
    when (kind) {
      0 -> fragment.viewModel.onSecondaryButtonClicked()
      else -> fragment.priceBreakdownDriver!!.toggleBusy(false)
    }
  }
}
