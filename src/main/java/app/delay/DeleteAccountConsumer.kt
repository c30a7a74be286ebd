/*
 * Handles two account buttons, and the shared cast above the branch requires a ButtonModel for
 * both. Kind 0 marks the button busy and deletes the account on the current network. Any other
 * kind marks it busy and signs out. Each path hands completion to a button-state consumer wrapping
 * the same button.
 */
package app.delay

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.actions.ContextualAction
import app.solmebex.ButtonStateConsumer
import java.io.Serializable

class DeleteAccountConsumer<T : Any>(val handler: SubscriptionHandler, val kind: Int) : MNConsumer<T>, Serializable {
  @Throws(Exception::class)
  override fun acceptThrows(o: T) {
      val model = o as ButtonModel
    when (this.kind) {
      0 -> {
          model.markBusy(true)
          NetworkPresenter.deleteAccount(
              this.handler,
              Network.current().id,
              ContextualAction(this.handler, model, 7),
              ButtonStateConsumer(model, 1)
          )
      }
      else -> {
          model.markBusy()
          App.signOut(this.handler, ButtonStateConsumer(model, 13))
      }
    }
  }
}
