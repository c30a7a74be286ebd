package app.deeplink

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/**
 * Link tap handler wrapping another: kind 0 passes the tapped link's URL on to [consumer].
 */
class LinkClickConsumer(
    val kind: Int,
    val consumer: MNConsumer<String>
) : MNConsumer<String>, Serializable {

    override fun acceptThrows(link: String) {
        // Every kind takes this branch; the link reaches consumer unchanged.
        when (kind) {
            else -> MNCallback.safeInvoke(consumer, link)
        }
    }
}
