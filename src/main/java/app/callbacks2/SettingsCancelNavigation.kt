/*
 * Gives SettingsCancelFragment a factory for a suspend block that sends PopToNetworkRoot on the
 * fragment's navigation bus each time it runs.
 */
package app.callbacks2

import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import kotlinx.coroutines.CoroutineScope

fun SettingsCancelFragment.popToNetworkRootBlock(): suspend CoroutineScope.() -> Unit {
    return {
        this@popToNetworkRootBlock.navigationBus.send(PopToNetworkRoot())
    }
}
