/*
 * Requests a new Kaltura upload grant for the given partner, entry and file name. On success,
 * UploadResultConsumer in GRANT mode stores the returned KalturaGrantData in grantRef and then
 * runs the action, so later steps that read grantRef depend on this one finishing first. Failures
 * go to the supplied error consumer.
 */
package video.upload

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import kotlin.jvm.internal.Ref

class KalturaUploadGrantConsumer(private val handler: SubscriptionHandler?,
                                 private val partnerId: Long,
                                 private val entryId: Long,
                                 private val fileName: String,
                                 private val grantRef: Ref.ObjectRef<Any?>) : MNBiConsumer<MNAction, MNConsumer<CommandError>>, Serializable {
    override fun accept(action: MNAction, consumer: MNConsumer<CommandError>) {
        //Request a new Kaltura upload grant
        NetworkPresenter.getKalturaUploadGrant(handler, partnerId, entryId, fileName, UploadResultConsumer(grantRef, action, UploadResultConsumer.Mode.GRANT), consumer)
    }
}
