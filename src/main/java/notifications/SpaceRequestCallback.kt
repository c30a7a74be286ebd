/*
 * One class serves several space requests. kind picks the log message for a failure, while kind 5
 * instead feeds the space's upcoming event to IndicatorsRepository. Its only state is the space id
 * and the kind.
 */
package notifications

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.firstOrElse
import com.syrino.android.features.indicators.api.IndicatorsRepository
import java.io.Serializable
import timber.log.Timber

/**
 * Routes a result by kind. Kinds 0–4 and any unlisted kind expect a CommandError; kind 5 expects a
 * ListData of EventInstanceData. A mismatched argument throws ClassCastException from the cast.
 */
class SpaceRequestCallback(val spaceId: Long, val kind: Int) : MNConsumer<Any?>, Serializable {
    /**
     * Each bare cast checks the type. In kinds 0 and 4 it also smart-casts o, which lets kind 0
     * read its message and kind 4 log it as a Throwable with its stack trace.
     */
    override fun acceptThrows(o: Any?) {
        when (kind) {
            1 -> {
                o as CommandError
                Timber.e("Could not update notification setting for space: $spaceId")
            }
            // Kinds 1 and 2 log the same message.
            2 -> {
                o as CommandError
                Timber.e("Could not update notification setting for space: $spaceId")
            }
            3 -> {
                o as CommandError
                Timber.w("Failed fetching Space $spaceId for fetchTopFeedItems()!")
            }
            0 -> {
                o as CommandError
                Timber.w("Failed to mark notification ${spaceId} as read: ${o.message}")
            }
            4 -> {
                o as CommandError
                Timber.e(o, "Failed to leave Green Room: $spaceId")
            }
            5 -> {
                // Only this kind treats the argument as a success payload instead of an error.
                @Suppress("UNCHECKED_CAST")
                val data = o as ListData<EventInstanceData>
                // The fallback instance is built fresh on every call, so each kind 5 callback with
                // an empty list creates its own.
                val eventData = data.items.firstOrElse(EventInstanceData())
                if (eventData != null) {
                    // The repository is updated with the first listed event, or with the fallback
                    // instance when the list has none.
                    IndicatorsRepository.updateUpcomingEvent(spaceId, Event(eventData.event))
                }
            }
            else -> {
                // Unlisted kinds, including negative ones, end here and log the upcoming-event
                // failure.
                o as CommandError
                Timber.w("Failed to fetch upcoming Event for Space $spaceId")
            }
        }
    }
}
