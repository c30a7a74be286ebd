/*
 * Serves the share-location screen. Kind 0 handles the skip button. Any other kind reports a
 * failed location update by logging it and showing an error dialog.
 */
package app.delay

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

class ShareLocationConsumer(val model: ExternalShareLocationFragmentModel, val kind: Int) : MNConsumer<Any>, Serializable {
  @Throws(Exception::class)
  override fun acceptThrows(o: Any) {
    when (this.kind) {
      0 -> {
          val view = o as ButtonModel
          Timber.d("Skip Location Sharing")
          // With no footer model the skip tap does nothing. Otherwise location is disabled before
          // the screen advances.
          if (this.model.footerModel != null) {
            LocationTracker.enableLocation(false)
            this.model.goForward()
          }
      }
      else -> {
        val error = o as CommandError
          Timber.e("Update User Location Error: %s", error.message)
          DialogUtil.showError(R.string.error_update_location)
      }
    }
  }
}
