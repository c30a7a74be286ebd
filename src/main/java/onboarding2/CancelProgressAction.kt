/*
 * Runs one step of cancelling internal onboarding, chosen by kind. Kind 0 refreshes the current
 * user and passes itself (kind 2) and a CancelProgressConsumer (kind 1) as follow-ups. Kind 1 goes
 * back, and any other kind records CANCELED, shows a success toast and starts the ABORT strategy.
 */
package onboarding2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalCancelProgressFragmentModel
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

class CancelProgressAction(
  val model: InternalCancelProgressFragmentModel,
  val kind: Int,
) : MNAction, Serializable {
  override fun runThrows() {
    when (kind) {
      // Kind 2 has no branch of its own, so that follow-up lands in the else branch. The kind-1
      // consumer expects a CommandError and records ERROR instead.
      0 -> User.current().refresh(
        CancelProgressAction(model, 2),
        CancelProgressConsumer(model, 1)
      )
      1 -> model.goBack()
      else -> {
        InternalOnboarding.resultStatus = InternalOnboardingResultStatus.CANCELED
        ToastUtil.showSuccess(2131953408)
        model.beginStrategy(InternalOnboardingStrategy.ABORT)
      }
    }
  }
}
