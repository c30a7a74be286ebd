/*
 * Signs the user out on a button tap. The two kinds differ only in the number passed to the
 * button-state consumer.
 */
package app.delay

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.solmebex.ButtonStateConsumer
import java.io.Serializable

class SignOutButtonConsumer<T : Any>(val handler: SubscriptionHandler, val model: ButtonModel, val kind: Int) : MNConsumer<T>, Serializable {
  @Throws(Exception::class)
  override fun acceptThrows(o: T) {
      // The tapped item is the one marked busy, while the completion consumer gets the button
      // given at construction.
      val model = o as ButtonModel
    when (this.kind) {
      0 -> {
          model.markBusy(true)
          App.signOut(handler, ButtonStateConsumer(this.model, 3))
      }
      else -> {
          model.markBusy(true)
          App.signOut(handler, ButtonStateConsumer(this.model, 10))
      }
    }
  }
}
