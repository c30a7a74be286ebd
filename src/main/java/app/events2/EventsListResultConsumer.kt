/*
 * Receives loaded list data for an events list, records whether it holds any items, and passes the
 * items on through MNCallback.safeInvoke. A mode other than 0 may first reset the space's event
 * state.
 */
package app.events2

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.ListData
import com.syrino.android.features.events.screens.EventsList

import java.io.Serializable

class EventsListResultConsumer(
    val list: EventsList,
    val callback: MNConsumer<Any?>,
    val mode: Int,
) : MNConsumer<ListData<*>>, Serializable {
    override fun acceptThrows(listData: ListData<*>) {
        when (mode) {
            0 -> {
                list.hasItems = listData.isNotEmpty()
                MNCallback.safeInvoke(callback, listData.items)
            }
            else -> {
                // Runs only when the filter is "upcoming" and the list shows no body items. The
                // space is fetched by id before its new events are cleared and live events are
                // checked.
                if (list.filter.value == "upcoming" && list.bodyItemsCount == 0) {
                    val space = OwnableSpace.get(list.space.value.id)
                    space.eventFeature.clearNewEvents()
                    space.eventFeature.checkForLiveEvents()
                }
                list.hasItems = listData.isNotEmpty()
                MNCallback.safeInvoke(callback, listData.items)
            }
        }
    }
}
