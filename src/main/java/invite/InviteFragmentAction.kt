/*
 * Runs one of two invite-screen actions, chosen by mode. Mode 0 imports the device contacts. Any
 * other mode logs a referral-link share event for the fragment's space. InviteFragmentHandler's
 * mode 3 hands a mode-0 instance to the import-contacts acknowledge dialog.
 */
package invite

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.presenters.permission.DevicePermissionHandler
import java.io.Serializable

class InviteFragmentAction(val fragment: InviteFragment, val mode: Int): MNAction, Serializable {
    override fun runThrows() {
        when (mode) {
            0 -> {
                // The imported contact list is handed to the invite handler's contacts mode
                val onContactsLoaded = InviteFragmentHandler(fragment, 1)
                // The import runs as the block given for the CONTACTS permission, and the contacts
                // it loads go to the handler built just above.
                DevicePermissionHandler.handlePermission({
                    fragment.importContacts({ }, onContactsLoaded)
                }, DevicePermissionHandler.Permission.CONTACTS)
            }
            else -> {
                LegacyAnalytics.sendSharedEvent(
                        eventName = "shared from invite screen",
                        action = "create",
                        targetType = "space",
                        targetId = fragment.spaceId.toString(),
                        channel = "referral link",
                        owningSpaceId = Network.current().id)
            }
        }
    }
}
