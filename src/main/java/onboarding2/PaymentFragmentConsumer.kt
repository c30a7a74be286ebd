/*
 * Reacts to a chosen PlanData on the payment screen. Kind 0 starts a purchase: it hides the
 * keyboard, clears focus, marks the price breakdown busy and hands the view model a kind-1
 * PaymentFragmentAction that clears the busy state. Other kinds store the plan with the view
 * model's bundle in the onboarding payment info.
 */
package onboarding2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.screens.InternalPaymentFragment
import java.io.Serializable
import timber.log.Timber

class PaymentFragmentConsumer(
  val fragment: InternalPaymentFragment,
  val kind: Int,
) : MNConsumer<Any?>, Serializable {
  override fun acceptThrows(plan: Any?) {
    when (kind) {
      0 -> {
        plan as PlanData
        AppUtil.hideKeyboard()
        AppUtil.clearCurrentFocus()
        Timber.d("Beginning Purchase Process...")
        // priceBreakdownDriver must be set before a plan arrives, or the !! throws
        // NullPointerException.
        fragment.priceBreakdownDriver!!.toggleBusy(true)
        fragment.viewModel
          .executePurchaseAndContinue(
            fragment,
            PaymentFragmentAction(fragment, 1)
          )
      }
      else -> InternalOnboarding.paymentInfo
        .setBundlePlanAndInviteToken(fragment.viewModel.bundle, plan as PlanData)
    }
  }
}
