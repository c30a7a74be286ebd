/*
 * Refreshes the fragment's layout whenever a value arrives; the payload is ignored, and every
 * actionId, including 0, makes the same refreshLayout call.
 */
package app.live.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import java.io.Serializable

class LiveBroadcastConsumer(
    val fragment: LiveBroadcastFragment,
    val actionId: Int
) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(data: Any) {
        when (actionId) {
            0 -> {
                fragment.refreshLayout()
            }
            else -> {
                fragment.refreshLayout()
            }
        }
    }
}
