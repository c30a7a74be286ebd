package app.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.webui.WebUiNavigator
import java.io.Serializable
import timber.log.Timber

/**
 * Event card action: either hands the card to the consumer, or opens the filtered calendar
 * for the card's event and passes the resulting Web UI result ID to the consumer.
 */
class EventCalendarAction private constructor(
    val kind: Int,
    val consumer: MNConsumer<Any?>,
    val card: EventCard
) : MNAction, Serializable {

    /**
     * Both constructors take the same two argument types; only their order picks the kind, so
     * swapping the arguments switches the card hand-off to the calendar launch.
     */
    constructor(consumer: MNConsumer<Any?>, card: EventCard) : this(0, consumer, card)

    constructor(card: EventCard, consumer: MNConsumer<Any?>) : this(1, consumer, card)

    @Throws(Exception::class)
    override fun runThrows() {
        when (kind) {
            0 -> consumer.accept(card)
            else -> {
                Timber.d("View Filtered Calendar Selected")
                // The consumer receives the result ID returned by show(), not the card.
                val resultId = WebUiNavigator.inNetwork().filteredCalendar(card.event).show()
                Timber.d("Launching Web UI with New Result ID: $resultId")
                MNCallback.safeInvoke(consumer, resultId)
            }
        }
    }
}
