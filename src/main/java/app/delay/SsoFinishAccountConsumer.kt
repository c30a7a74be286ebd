/*
 * Handles the account-finishing screen after single sign-on. Kind 0 submits the screen model on a
 * button tap, and any other kind handles a command error.
 */
package app.delay

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.screens.ExternalSSOFinishAccountCreationFragmentModel
import com.syrino.android.ui.utils.DialogHelper
import java.io.Serializable

class SsoFinishAccountConsumer<T : Any>(val model: ExternalSSOFinishAccountCreationFragmentModel, val kind: Int) : MNConsumer<T>, Serializable {
  @Throws(Exception::class)
  override fun acceptThrows(o: T) {
    when (this.kind) {
      0 -> {
          // The cast serves only as a type check and throws if the item is not a button.
          o as ButtonModel
          model.submit()
      }
      else -> {
        val error = o as CommandError
          // Clears the submit button's busy state before the error dialog is shown.
          model.submitButton.markBusy(false)
          DialogHelper.showErrorDialog(error)
      }
    }
  }
}
