package callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import java.io.Serializable

/**
 * Result of a network switch started from the switcher ([kind] 19): the item stops being busy, and
 * the drawer closes when the switch went through.
 */
class SwitcherNetworkCallback(
    private val fragment: SwitcherPageFragment,
    private val model: BaseComponentModel<*>,
    private val kind: Int
) : MNConsumer<Boolean>, Serializable {

    override fun acceptThrows(switched: Boolean) {
        // The item goes idle first, on both outcomes, so a failed switch never leaves it busy.
        model.markIdle()
        // A failed switch keeps the drawer open.
        if (switched) fragment.drawerHost.closeDrawer()
    }
}
