/*
 * Runs as a suspend block over a CoroutineScope and sends one PopToNetworkRoot command on
 * MainFragment's navigation bus each time it is invoked.
 */
package i9

import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.extensions.navigationBus
import kotlinx.coroutines.CoroutineScope

/**
 * Sends [PopToNetworkRoot] on the navigation bus of [MainFragment].
 */
class NetworkRootNavigationCoroutine(private val fragment: MainFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.navigationBus.send(PopToNetworkRoot())
    }
}
