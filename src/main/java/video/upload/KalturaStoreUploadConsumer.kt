/*
 * Registers an uploaded file with the Kaltura backend, using the upload id, upload url and session
 * read from a grant already held in grantRef. On success, UploadResultConsumer in STORE mode turns
 * the response into a VideoAssetData, writes it to resultRef and runs the action. Errors go to the
 * consumer passed to accept. grantRef must hold a KalturaGrantData before accept runs, or the
 * casts throw.
 */
package video.upload

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import kotlin.jvm.internal.Ref

class KalturaStoreUploadConsumer(private val handler: SubscriptionHandler?,
                                 private val partnerId: Long,
                                 private val grantRef: Ref.ObjectRef<Any?>,
                                 private val userId: String,
                                 private val resultRef: Ref.ObjectRef<Any?>) : MNBiConsumer<MNAction, MNConsumer<CommandError>>, Serializable {
    override fun accept(action: MNAction, consumer: MNConsumer<CommandError>) {
        // All three values are read from the grant when accept runs, so an uploadId rewritten by
        // earlier chunk results (UploadResultConsumer CHUNK mode) is the one sent here.
        val uploadId   = (grantRef.element as KalturaGrantData).uploadId
        val uploadUrl  = (grantRef.element as KalturaGrantData).uploadUrl
        val ks         = (grantRef.element as KalturaGrantData).kalturaSession

        //Register the file upload with the Kaltura backend endpoint
        NetworkPresenter.kalturaStoreUpload(handler, partnerId, uploadId, uploadUrl, ks, userId, UploadResultConsumer(resultRef, action, UploadResultConsumer.Mode.STORE), consumer as MNConsumer<CommandError?>)
    }
}
