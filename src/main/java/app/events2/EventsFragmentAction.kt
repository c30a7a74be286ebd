/*
 * Pairs an events fragment with an index that picks one of three actions when the object is
 * invoked as a function.
 */
package app.events2

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.webui.WebUiNavigator

class EventsFragmentAction(val fragment: EventsFragment, val index: Int) :
    () -> Any? {
    override fun invoke(): Any? {
        // Index 0 starts a live broadcast as caster for the fragment's space. Index 1 returns the
        // "space" argument cast to OwnableSpace, and a failed cast throws. Any other index opens
        // the filtered calendar; only index 1 returns a value.
        return when (index) {
            0 -> {
                LiveBroadcastActivity.startForCaster(fragment.space)
                Unit
            }
            1 -> fragment.getArgumentSafe("space", Network.current()) as OwnableSpace
            else -> {
                WebUiNavigator.inSpace(fragment.space).filteredCalendar().show()
                Unit
            }
        }
    }
}
