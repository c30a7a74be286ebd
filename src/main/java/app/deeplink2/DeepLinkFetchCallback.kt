package app.deeplink2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import java.io.Serializable

/**
 * Runs once a link's data is fetched: kind 0 invokes the link through the manager.
 */
class DeepLinkFetchCallback(
    val context: DeepLinkContext,
    // Selects which deep link step this action performs
    val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        // Kind is not read; every kind invokes the link through the manager with this context.
        when (kind) {
            else -> DeepLinkManager.invokeLink(context)
        }
    }
}
