/*
 * Serializable consumer that passes upload events to the video upload service's handlers, picked
 * by idx; if the matching handler is unset, the event is dropped.
 */
package app.upload.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.Command
import com.syrino.android.features.media.services.VideoUploadService
import java.io.Serializable

class UploadEventConsumer(
  private val service: VideoUploadService,
  private val idx: Int
) : MNConsumer<Any>, Serializable {

  // 0 forwards progress updates, anything else the command that was set
  override fun acceptThrows(it: Any) {
    // A value of the wrong type throws ClassCastException.
    if (idx == 0) {
      service.onProgressUpdateHandler?.accept(it as Int)
    } else {
      service.onCommandSetHandler?.accept(it as Command<*>)
    }
  }
}
