/*
 * Uploads one local video per received message through VideoAssetHandler and reports the outcome
 * through the MNUploadService send calls. parseMessage copies the start intent's extras into the
 * message, and handleMessage reads the file info and asset style from those extras. Each upload
 * callback forwards to a send method: success and error replies carry the original message, while
 * progress and the registered command are sent without it. Cancelling a command also stops the
 * service.
 */
package com.syrino.android.features.media.services

import android.app.Service
import android.content.Intent
import android.os.Message
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.services.MNUploadService
import com.syrino.android.data.json.AssetData
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.media.video.VideoAssetHandler

@StabilityInferred(parameters = 1)
class VideoUploadService
  : MNUploadService()
{
  companion object
  {
    const val ASSET_STYLE_EXTRA = "assetStyle"
    const val FILE_INFO_EXTRA = "fileInfo"
  }

  override fun handleMessage(msg: Message)
  {
    val data = msg.data
    // These keys have the same text as FILE_INFO_EXTRA and ASSET_STYLE_EXTRA; a missing style
    // falls back to "video".
    val fileInfo = data?.getParcelable<LocalFileInfo>("fileInfo") ?: FileInfo.empty
    val assetStyle = data?.getString("assetStyle") ?: "video"

    VideoAssetHandler.uploadVideoAsset(
      handler = null,
      spaceId = Network.current().id,
      fileInfo = fileInfo as LocalFileInfo,
      assetStyle = assetStyle,
      onNext = object : MNConsumer<AssetData>
      {
        override fun acceptThrows(data: AssetData)
        {
          sendSuccessMessage(msg, data)
        }
      },
      onError = object : MNConsumer<CommandError>
      {
        override fun acceptThrows(error: CommandError)
        {
          sendErrorMessage(msg, error)
        }
      },
      onCommandSet = object : MNConsumer<Command<*>?>
      {
        override fun acceptThrows(commandRequest: Command<*>?)
        {
          sendCommandRegistered(commandRequest)
        }
      },
      onProgress = object : MNConsumer<Int>
      {
        override fun acceptThrows(progress: Int)
        {
          sendProgressMessage(progress)
        }
      }
    )
  }

  override fun cancelRequest(commandRequest: Command<*>)
  {
    super.cancelRequest(commandRequest)
    // The service stops after the base cancel runs, so a cancelled upload does not leave it
    // running.
    stopSelf()
  }

  override fun parseMessage(msg: Message, intent: Intent?)
  {
    msg.data = intent?.extras
  }

  override fun getStartCommandFlag(): Int
  {
    return Service.START_REDELIVER_INTENT or Service.START_NOT_STICKY
  }
}
