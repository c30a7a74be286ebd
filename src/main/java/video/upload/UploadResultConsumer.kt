package video.upload

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.KalturaStoreUploadData
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.data.json.VideoAssetData
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Stores the result of a Kaltura upload step in [resultRef] and then runs [action].
 */
class UploadResultConsumer<T> constructor(private val resultRef: Ref.ObjectRef<Any?>,
                                       private val action: MNAction,
                                       private val mode: Int): MNConsumer<T>, Serializable {
    /**
     * Depending on the mode this consumer was constructed with will handle response data
     * for the specific upload result.
     * 1. Store the received grant for GRANT mode
     * 2. Extract the uploadId from the response for CHUNK mode
     * 3. Store a [VideoAssetData] created from the response for STORE mode
     * */
    override fun acceptThrows(response: T) {
        // An unknown mode matches no branch and action is never run, so the chain stalls silently.
        when(mode) {
            Mode.GRANT -> {
                resultRef.element = response as KalturaGrantData
                action.run()
            }

            Mode.CHUNK -> {
                // CHUNK mode changes the existing grant instead of replacing it, so resultRef must
                // already hold a KalturaGrantData.
                val chunkData = response as KalturaUploadData
                (resultRef.element as KalturaGrantData).uploadId = chunkData.id
                action.run()
            }

            Mode.STORE -> {
                val storeData = response as KalturaStoreUploadData
                val videoAsset = VideoAssetData.createVideoAssetFromKalturaStore(storeData)
                // This replaces whatever resultRef held; if it is the grant ref, later grant reads
                // will fail the cast.
                resultRef.element = videoAsset
                action.run()
            }
        }
    }

    /**
     * Selects which upload result [acceptThrows] handles.
     */
    annotation class Mode {
        companion object {
            const val GRANT  = 1
            const val CHUNK = 2
            /**
             * STORE is 0, not 2; callers must use these names rather than positional numbers.
             */
            const val STORE = 0
        }
    }
}
