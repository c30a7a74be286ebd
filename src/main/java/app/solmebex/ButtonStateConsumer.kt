/*
 * Reacts to the outcome of an asynchronous command on behalf of one button, with the constructor's
 * kind code picking the branch. Every branch returns the button from its busy state through
 * markIdle or markBusy(false) before showing any feedback. Error branches cast the value to
 * CommandError and report it in a dialog or a toast. Kind 4 opens a popup naming the address in
 * EmailValidationData, and kind 6 shows a success toast and dismisses any full-screen container
 * dialog.
 */
package app.solmebex

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.migration.json.response.EmailValidationData
import com.syrino.android.features.migration.screens.SentVerifyEmailPopup
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * T is unchecked and each branch casts the value itself, so a caller must pair each kind with the
 * matching value type. The cast runs before the reset, so a value of the wrong type throws
 * ClassCastException and leaves the button busy.
 */
class ButtonStateConsumer<T>(private val button: ButtonModel, private val kind: Int) : MNConsumer<T>, Serializable {
  override fun acceptThrows(it: T) {
    when (kind) {
      0 -> {
        val error = it as CommandError
        button.markIdle()
        DialogUtil.showError(error)
      }

      1 -> {
        val error = it as CommandError
        button.markBusy(false)
        // Kinds 1 and 8 also log the error message before showing the dialog.
        Timber.e("Failed to delete account: ${error.message}")
        DialogUtil.showError(error)
      }

      2 -> {
        val success = it as Boolean
        button.markBusy(false)
      }

      3 -> {
        val success = it as Boolean
        button.markBusy(false)
      }

      4 -> {
        val emailValidationData = it as EmailValidationData
        button.markIdle()
        // sentTo is the only field of EmailValidationData read here.
        SentVerifyEmailPopup.create(emailValidationData.sentTo).show()
      }

      5 -> {
        val error = it as CommandError
        button.markIdle()
        ToastUtil.showError(error)
      }

      6 -> {
        // The value is never read in this branch, so any type is accepted.
        button.markIdle()
        ToastUtil.showDefault(R.string.generic_successMsg)
        FullScreenContainerDialog.dismissIfShowing()
      }

      7 -> {
        val error = it as CommandError
        button.markIdle()
        // Only a generic message is shown here, not the error's own text.
        ToastUtil.showError(R.string.generic_error_msg)
      }

      8 -> {
        val error = it as CommandError
        button.markBusy(false)
        Timber.e("Failed to delete account: ${error.message}")
        DialogUtil.showError(error)
      }

      9 -> {
        val success = it as Boolean
        button.markBusy(false)
      }

      10 -> {
        val success = it as Boolean
        button.markBusy(false)
      }

      11 -> {
        val error = it as CommandError
        button.markIdle()
        DialogUtil.showError(error)
      }

      12 -> {
        val error = it as CommandError
        button.markIdle()
        DialogUtil.showError(error)
      }

      else -> {
        // Any kind outside 0 to 12, negatives included, ends up here and expects a Boolean.
        val success = it as Boolean
        button.markIdle()
      }
    }
  }
}
