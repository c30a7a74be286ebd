/*
 * Ignores the bundle's contents and uses mode to drive an events list. Mode 0 refreshes the list
 * and then clears its refresh suppression; any other mode only sets it.
 */
package app.events2

import android.os.Bundle

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.events.screens.EventsList

import java.io.Serializable

class EventsListRefreshConsumer(
    val list: EventsList,
    val mode: Int,
) : MNConsumer<Bundle>, Serializable {
    override fun acceptThrows(bundle: Bundle) {
        when (mode) {
            0 -> {
                list.refreshList()
                list.refreshSuppressed = false
            }
            else -> list.refreshSuppressed = true
        }
    }
}
