/*
 * Finishes a navigation command; the type given at construction decides whether the command's
 * error callback or its success callback fires.
 */
package com.syrino.android.contexts

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog

import java.io.Serializable

class NavigationCommandAction(
  val command: NavigationCommand,
  val type: Int,
) : MNAction, Serializable {
  override fun runThrows() {
    when (type) {
      // Types 0 to 4 report a generic error to the command.
      0, 1, 2, 3, 4 -> {
        this.command.onError.accept(CommandError.genericError())
        return
      }
      else  -> {
        if (this.command.showLoading) {
          LoadingDialog.close()
        }
        this.command.onSuccess.run()
        return
      }
    }
  }
}
