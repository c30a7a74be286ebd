/*
 * Handles results for the cancel-progress screen, chosen by kind. Kind 0 receives a ButtonModel
 * and uses it only as the signal to go back. Any other kind expects a CommandError, shows it as a
 * toast, records ERROR as the onboarding result and starts the ABORT strategy.
 */
package onboarding2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalCancelProgressFragmentModel
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

class CancelProgressConsumer<T>(
  val model: InternalCancelProgressFragmentModel,
  val kind: Int,
) : MNConsumer<T>, Serializable {
  override fun acceptThrows(result: T) {
    when (kind) {
      0 -> {
        result as ButtonModel
        model.goBack()
      }
      else -> {
        // CancelProgressAction builds this consumer with kind 1 for the user refresh. Anything but
        // a CommandError here throws ClassCastException.
        ToastUtil.showError(result as CommandError)
        InternalOnboarding.resultStatus = InternalOnboardingResultStatus.ERROR
        // Both this path and CancelProgressAction's cancel path end in ABORT; they differ only in
        // the recorded status and toast.
        model.beginStrategy(InternalOnboardingStrategy.ABORT)
      }
    }
  }
}
