package handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.drawer.pages.SwitcherPageFragment

/**
 * The network switch confirmation of [fragment] was cancelled ([kind] 23): the dialog may be
 * shown again.
 */
class DrawerCallback(private val fragment: SwitcherPageFragment, val kind: Int) : MNAction
{
    override fun runThrows()
    {
        when (kind)
        {
            // Any kind but 23 throws, so a new kind needs its own branch here.
            23 -> fragment.isSwitchDialogShown = false
            else -> throw IllegalArgumentException("Unknown drawer callback kind: $kind")
        }
    }
}
