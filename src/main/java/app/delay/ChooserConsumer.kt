/*
 * Handles taps on the external onboarding chooser screen, and the constructor's kind picks which
 * control this instance serves. Kind 0 expects the title text and starts the network-request
 * strategy. Kind 1 expects the create button. Any other kind expects the find button and advances
 * the screen model's own strategy. Each branch's cast throws if the tapped item has another type.
 */
package app.delay

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalChooserFragmentModel
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.TextModel
import timber.log.Timber
import java.io.Serializable

class ChooserConsumer<T : Any>(val model: ExternalChooserFragmentModel, val kind: Int) : MNConsumer<T>, Serializable {
  @Throws(Exception::class)
  override fun acceptThrows(o: T) {
    when (this.kind) {
      0 -> {
          val textModel = o as TextModel
          Timber.d("Title Button (Find Yours) Clicked")
          ExternalOnboarding.getNavigator().beginStrategy(ExternalOnboardingStrategy.REQUEST_NETWORKS)
      }
      1 -> {
          val buttonModel = o as ButtonModel
          Timber.d("Create Network Clicked")
          // The in-app browser is used only when the flag is on and the link has non-whitespace
          // content. A blank link falls back to the native create-network strategy even with the
          // flag set.
          if (AppConfig.createNetworkThroughInAppBrowser && !AppConfig.createNetworkLink.isBlank()) {
            WebUiNavigator.createNetwork().show()
          } else {
            ExternalOnboarding.getNavigator().beginStrategy(ExternalOnboardingStrategy.CREATE_NETWORK)
          }
      }
      else -> {
          val buttonModel = o as ButtonModel
          val externalChooserFragmentModel = this.model
          Timber.d("Find Network Clicked")
          externalChooserFragmentModel.strategy.goForward()
      }
    }
  }
}
