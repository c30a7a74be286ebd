package flexchat.compose.dialogs

import androidx.fragment.app.FragmentManager
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.utils.sendNavigationCommand

/**
 * Opens the space [spaceId] that an all-member chat belongs to, over the pages of
 * [fragmentManager]'s activity, from whatever thread the caller is on; [onOpened] runs once the
 * space shows. A chat without a space id opens nothing.
 */
fun openJoinUpOnMainThread(spaceId: Long?, fragmentManager: FragmentManager, onOpened: () -> Unit) {
    // A null id returns at once, and onOpened never runs.
    if (spaceId == null) return
    AppUtil.runOnUiThread {
        // Checked when the posted block runs, because the manager can be destroyed in the
        // meantime.
        if (!fragmentManager.isDestroyed) {
            sendNavigationCommand(NavigateToSpace(spaceId, successHandler = MNAction { onOpened() }))
        }
    }
}
