package actions

import callbacks.SwitcherNetworkCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.ui.components.MenuItemComponent
import java.io.Serializable

/**
 * Confirm button of the switcher's "switch network" dialog ([kind] 11): the dialog is done, so its
 * shown flag is cleared; the item is marked busy and the switch to [network] begins.
 */
class DrawerConsumer(
    private val fragment: SwitcherPageFragment,
    private val network: Space,
    private val kind: Int,
    private val component: MenuItemComponent
) : MNAction, Serializable {

    override fun runThrows() {
        // The flag is cleared first, so it is already false even if the switch below throws.
        fragment.isSwitchDialogShown = false
        val model = component.model
        // The item is marked busy before the switch starts. SwitcherNetworkCallback gets this same
        // model.
        model.markBusy()
        App.switchToNetwork(MBApplication.mainActivity, network.id, SwitcherNetworkCallback(fragment, model, 19))
    }
}
