/*
 * Applies a loaded value to a NetworkImpl in one of two ways, chosen by the kind fixed at
 * construction. The callback then lets the stored action continue, either directly or through
 * NetworkImpl.
 */
package callbacks2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.features.gamification.data.GiftDefinitionData

import java.io.Serializable

/**
 * Callback for Network related actions.
 */
class NetworkCallback(
        val network: NetworkImpl,
        val action: MNAction,
        val kind: Int
) : MNConsumer<Any?>, Serializable {

    @Throws(Throwable::class)
    override fun acceptThrows(rawProvider: Any?) {
        // Kind 0 receives network data; any other kind receives the gift definitions list.
        when (kind) {
            // The action is passed on to onNetworkDataLoaded rather than run here, so this branch
            // does not run it itself.
            0 -> NetworkImpl.onNetworkDataLoaded(network, action, rawProvider as NetworkData)
            else -> {
                // A value whose type does not fit the kind throws ClassCastException, which
                // acceptThrows lets propagate.
                val provider = rawProvider as ListData<*>
                network.giftDefinitions = provider.items as List<GiftDefinitionData>
                // The action runs only after the gift definitions are stored, so it already sees
                // the new list.
                action.run()
            }
        }
    }
}
