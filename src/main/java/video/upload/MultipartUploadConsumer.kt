/*
 * Builds a multipart upload request for one chunk of a local file once a file descriptor is
 * delivered, and hands the resulting network command to commandConsumer. The file body is wrapped
 * so progress goes to progressCallback. Success and failure consumers are both built around the
 * same stream closer. The success path feeds grantCallback, which in CHUNK mode records the
 * returned id on the grant.
 */
package video.upload

import android.content.ContentResolver
import android.os.ParcelFileDescriptor
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.body.ProgressRequestBody
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.targetFileSize
import com.syrino.android.features.media.MediaStreamCloser
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.media.data.json.ChunkData
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.navigation.main.TaggedConsumer
import app.session.flow.SessionActivationConsumer
import java.io.File
import java.io.FileInputStream
import java.io.Serializable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

/**
 * Uploads a chunk of a local file as a multi-part request once its file descriptor is available.
 */
class MultipartUploadConsumer(
    private val fileInfo: LocalFileInfo,
    private val progressCallback: SessionActivationConsumer<Int>,
    private val chunk: ChunkData,
    private val commandConsumer: MNConsumer<*>,
    private val handler: SubscriptionHandler?,
    private val uploadId: String,
    private val grantCallback: UploadResultConsumer<KalturaUploadData>,
    private val errorConsumer: MNConsumer<*>
) : MNConsumer<ParcelFileDescriptor>, Serializable {

    override fun acceptThrows(response: ParcelFileDescriptor) {
        val fileDescriptor: ParcelFileDescriptor = (response as ParcelFileDescriptor)
        val assetStream = FileInputStream(fileDescriptor.fileDescriptor)
        // The stream opened on the descriptor and the descriptor itself go into one
        // MediaStreamCloser, which is shared by both result consumers below.
        val streamCloser = MediaStreamCloser(assetStream, fileDescriptor, 1)

        // fileInfo.uri must not be null; each !! here and below throws before any request is
        // built.
        val fileBody: RequestBody = File(fileInfo.uri!!.toString()).asRequestBody(fileInfo.mediaType)

        val contentResolver: ContentResolver = MBApplication.context.contentResolver
        // The total size comes from the uri through the content resolver, and the chunk is passed
        // along with the body and progress callback.
        val progressRequestBody = ProgressRequestBody(fileInfo.uri!!,
                                                      fileBody,
                                                      progressCallback,
                                                      fileInfo.uri!!.targetFileSize(contentResolver),
                                                      chunk)
        val multipartBody = MultipartBody.Part.createFormData("fileData", fileInfo.filename, progressRequestBody)

        Timber.d("Uploading File Using Multi-Part Upload...")
        // Success and failure are each paired with the same streamCloser, so whichever result
        // arrives reaches it.
        val successConsumer = TaggedConsumer<KalturaUploadData>(
            streamCloser,
            grantCallback,
            26
        )
        val failureConsumer = TaggedConsumer<CommandError>(
            streamCloser,
            errorConsumer,
            27
        )
        // uploadId is whatever string the caller supplies; ChunkUploadConsumer passes the url it
        // computes from the grant for this chunk. The returned command goes to commandConsumer
        // rather than being kept here.
        val command: Command<*> = NetworkPresenter.uploadKalturaVideoAsset(
            handler,
            multipartBody,
            uploadId,
            successConsumer,
            failureConsumer
        )

        (commandConsumer as MNConsumer<Command<*>>).accept(command)
    }
}
