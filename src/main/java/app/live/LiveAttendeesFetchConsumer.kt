/*
 * Receives the outcome of a members-page fetch for LiveSelectableAttendees and forwards it to
 * callback. With kind 0 the input is a list of attendee data, which is appended to startMembers as
 * selectable models, and the callback gets the list size. Any other kind treats the input as a
 * CommandError, decrements page and passes the error on.
 */
package app.live

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.components.LiveSelectableAttendeeModel
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.models.LiveSelectableAttendees

import java.io.Serializable

import timber.log.Timber

class LiveAttendeesFetchConsumer<T : Any>(
    private val attendees: LiveSelectableAttendees,
    private val callback: MNConsumer<*>,
    private val kind: Int
): MNConsumer<T>, Serializable {
    override fun acceptThrows(input: T) {
        @Suppress("UNCHECKED_CAST")
        val callback = callback as MNConsumer<Any>
        val attendees = attendees
        when (kind) {
            0 -> {
                input as List<LiveAttendeeData>
                Timber.d("Fetched ${input.size} Members...")
                // An empty page clears hasNext, so a fetch that returns 0 members stops further
                // paging, while a page of 20 leaves it true.
                attendees.hasNext = !input.isEmpty()
                attendees.startMembers.addAll(input.map { LiveSelectableAttendeeModel.Companion.create(it) })
                MNCallback.safeInvoke(callback, input.size)
            }
            else -> {
                // Every non-zero kind is taken as the failure path.
                input as CommandError

                Timber.e("Could not perform members fetch: ${input.message}")
                // Roll back the page counter so the failed page can be fetched again
                attendees.page = attendees.page - 1
                MNCallback.safeInvoke(callback, input)
            }
        }
    }
}
