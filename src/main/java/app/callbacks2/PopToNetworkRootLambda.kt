/*
 * Sends a PopToNetworkRoot command on the fragment's navigation bus; being suspend, it must run
 * inside a coroutine.
 */
package app.callbacks2

import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.settings.fragments.SpaceManagementFragment

suspend fun popToNetworkRoot(fragment: SpaceManagementFragment) {
    fragment.navigationBus.send(PopToNetworkRoot())
}
