/*
 * Delivers an upload's final result to the service's success or error handler, if one is set, and
 * then stops the service using the start id in message.arg1.
 */
package app.upload.callbacks

import android.os.Message
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.features.media.services.VideoUploadService
import java.io.Serializable

class UploadResultConsumer(
  val service: VideoUploadService,
  val message: Message,
  private val idx: Int
) : MNConsumer<Any>, Serializable {

  private val handleSuccess = accept@{ assetData: AssetData ->
    service.onSuccessHandler?.accept(assetData)
    // stopSelf runs even with no handler set, and it stops the service only if arg1 is its most
    // recent start id.
    service.stopSelf(message.arg1)
  }

  private val handleError = accept@{ assetData: CommandError ->
    service.onErrorHandler?.accept(assetData)
    service.stopSelf(message.arg1)
  }

  // 0 handles a successful upload, anything else an error
  override fun acceptThrows(it: Any) {
    if (idx == 0) {
      handleSuccess(it as AssetData)
    } else {
      handleError(it as CommandError)
    }
  }
}
