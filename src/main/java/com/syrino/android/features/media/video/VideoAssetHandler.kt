/*
 * Uploads a local video as a new asset by running three consumers in order on a ChainedExecutor:
 * request an upload grant, upload the file in chunks, then store the upload as an asset. The steps
 * share state through Ref.ObjectRef holders: kalturaGrant goes to all three, and newAsset goes to
 * the last one and is read by onNext when the chain completes. Chain errors go to onError, and the
 * chunk step also gets onError, onProgress and onCommandSet directly.
 */
package com.syrino.android.features.media.video

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.extensions.targetFileSize
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.jvm.internal.Ref
import video.upload.ChunkUploadConsumer
import video.upload.KalturaStoreUploadConsumer
import video.upload.KalturaUploadGrantConsumer

/**
 * Handles the upload of a video file.
 */
@StabilityInferred(parameters = 1)
class VideoAssetHandler
  : AssetHandler()
{
  companion object
  {
    /**
     * Uploads a video asset.
     */
    fun uploadVideoAsset(
      handler: SubscriptionHandler?,
      spaceId: Long,
      fileInfo: LocalFileInfo,
      assetStyle: String,
      onNext: MNConsumer<AssetData>,
      onError: MNConsumer<CommandError>,
      onProgress: MNConsumer<Int>,
      onCommandSet: MNConsumer<Command<*>?>
    )
    {
      // Holders instead of plain values let one step hand an object to later steps and to the
      // final callback; both start with fresh empty objects.
      val kalturaGrant = Ref.ObjectRef<Any?>()
        .apply { element = KalturaGrantData() }
      val newAsset = Ref.ObjectRef<Any?>()
        .apply { element = AssetData() }
      // The size is read through the app's content resolver; a file info with no uri gives -1, and
      // that value reaches both the grant request and the chunk upload.
      val fileSize = fileInfo
        .uri
        ?.let {
          it.targetFileSize(MBApplication.context.contentResolver)
        }
        ?: -1L

      //
      // Request an upload session, upload the file in chunks,
      // then store the upload as a new asset.
      //
      val chainedTasks = ChainedExecutor()
          .addTask(ChainedExecutor.ChainedTask("Request Kaltura Session", true,
              KalturaUploadGrantConsumer(handler, spaceId, fileSize, assetStyle, kalturaGrant)))
          .addTask(ChainedExecutor.ChainedTask("Pre Upload Video", true,
              ChunkUploadConsumer(kalturaGrant, onError, handler, fileInfo, onCommandSet, onProgress, fileSize)))
          .addTask(ChainedExecutor.ChainedTask("Kaltura Store Upload", true,
              KalturaStoreUploadConsumer(handler, spaceId, kalturaGrant, assetStyle, newAsset)))

      // Completion reads whatever the holder holds then, cast to AssetData.
      chainedTasks.execute({ onNext.accept(newAsset.element as AssetData) }, onError)
    }
  }
}
