package video.upload

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.media.data.json.ChunkData
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.callbacks.handlers.ResultForwardConsumer
import app.session.flow.SessionActivationConsumer
import java.io.Serializable
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * Either handles an individual chunk or splits the grant into multiple chunks
 * depending on the mode it was set to during construction.
 */
class ChunkUploadConsumer private constructor(
    private val mode: Int,
    private val handler: SubscriptionHandler?,
    private val fileInfo: LocalFileInfo,
    private val payload: Serializable,
    private val grantRef: Ref.ObjectRef<Any?>,
    private val errorConsumer: MNConsumer<*>,
    private val resultConsumer: MNConsumer<*>,
    private val fileSize: Long) : MNBiConsumer<Any?, Any?>, Serializable {
    /**
     * Constructor override which sets the mode to CHUNK so when executed it uploads a single chunk.
     */
    constructor(handler: SubscriptionHandler?,
                fileInfo: LocalFileInfo,
                payload: ChunkData,
                grantRef: Ref.ObjectRef<Any?>,
                errorConsumer: MNConsumer<*>,
                resultConsumer: MNConsumer<*>,
                fileSize: Long): this(Mode.CHUNK, handler, fileInfo, payload, grantRef, errorConsumer, resultConsumer, fileSize)

    /**
     * Constructor override which sets the mode to GRANT so when executed it splits the grant into chunks.
     */
    constructor(grantRef: Ref.ObjectRef<Any?>,
                errorConsumer: MNConsumer<*>,
                handler: SubscriptionHandler?,
                fileInfo: LocalFileInfo,
                resultConsumer: MNConsumer<*>,
                payload: MNConsumer<*>,
                fileSize: Long): this(Mode.GRANT, handler, fileInfo, payload, grantRef, errorConsumer, resultConsumer, fileSize)

    /**
     * Is initialized with a mode which specifies what the execute block should do with the params passed
     * to `MNBiConsumer.accept(Any, Any)`. Depending on the mode this class can
     * 1. Divide the grant into n chunk tasks using ChainedExecutor and executes them sequentially OR
     * 2. Upload the [ChunkData] payload as the next form portion of the multi-part upload.
     */
    override fun accept(params: Any?, consumer: Any?) {
        // Mode is fixed by whichever secondary constructor was used, so one instance never
        // switches between splitting and uploading.
        when (mode) {
            Mode.GRANT -> {
                val action = params as MNAction

                // An empty chunk list reports a generic error and never runs action, so the chain
                // stops here.
                if((grantRef.element as KalturaGrantData).chunks.isEmpty()) (errorConsumer as MNConsumer<CommandError>).accept(CommandError.genericError())
                else {
                    val executor = ChainedExecutor()
                    (grantRef.element as KalturaGrantData).chunks.forEach {
                        // Chunks are patched in place from the grant before their description is
                        // built, so the logged size is the updated one.
                        it.updateSizeWhenEmpty(grantRef.element as KalturaGrantData)
                        val taskDescription = "Uploading chunk index ${it.index} with size ${it.size}"
                        // Argument order follows the CHUNK constructor: this instance's
                        // resultConsumer becomes the child's errorConsumer and its payload becomes
                        // the child's resultConsumer.
                        val chunkUploader = ChunkUploadConsumer(handler, fileInfo, it, grantRef, resultConsumer, payload as MNConsumer<*>, fileSize)
                        executor.addTask(ChainedExecutor.ChainedTask(taskDescription, true, chunkUploader))
                    }

                    // Tasks run in the order the grant lists its chunks; errorConsumer is the
                    // failure path for the whole chain.
                    executor.execute(action, errorConsumer as MNConsumer<CommandError>)
                }
            }

            Mode.CHUNK -> {
                val action = params as MNAction
                val onError = consumer as MNConsumer<CommandError>

                val chunk = payload as ChunkData
                // The URL is derived from the current grant, whose uploadId a previous chunk's
                // result may have replaced.
                val chunkPath = (grantRef.element as KalturaGrantData).computeChunkedUploadUrl(chunk)
                // On success this writes the returned id into the shared grant before running
                // action, so the next chunk targets the same upload.
                val taskResultConsumer =  UploadResultConsumer<KalturaUploadData>(grantRef, action, UploadResultConsumer.Mode.CHUNK)
                val multipartConsumer = MultipartUploadConsumer(fileInfo, SessionActivationConsumer(resultConsumer, grantRef, fileSize, 2), chunk, errorConsumer, handler, chunkPath, taskResultConsumer, onError)

                Timber.d("Starting %s File Upload: %s", fileInfo.mediaType, fileInfo.filename)
                // The upload starts only after the file size check succeeds; a failure goes to
                // onError tagged 16.
                AssetHandler.validateFileSize(fileInfo.uri, multipartConsumer, ResultForwardConsumer(16, onError), true)
            }
        }
    }

    /**
     * Selects whether [accept] splits the grant into chunk tasks or uploads a single chunk.
     */
    private annotation class Mode {
        companion object {
            /**
             * These are plain vals, not const, so they are not compile-time constants.
             */
            val GRANT = 0
            val CHUNK = 1
        }
    }
}
