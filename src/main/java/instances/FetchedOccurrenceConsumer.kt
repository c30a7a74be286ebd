/*
 * Stores a fetched occurrence in its event and then runs the success action. Kind 0 casts the
 * value to EventData; every other kind casts it to EventInstanceData and builds EventData from it.
 */
package instances

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.models.Event

/**
 * Puts a fetched occurrence into [event] and then runs [onSuccess]. [kind] 0 receives the whole
 * event (a chosen instance); 1 (previous) and 2 (next) receive an instance that carries its
 * event.
 */
class FetchedOccurrenceConsumer<T : Any>(
    private val event: Event,
    private val onSuccess: MNAction,
    val kind: Int
) : MNConsumer<T>
{
    override fun acceptThrows(value: T)
    {
        when (kind)
        {
            0 -> event.setData(value as EventData)
            else -> event.setData(EventData.createFromInstance(value as EventInstanceData))
        }
        // A value of the wrong type throws ClassCastException in the cast above, so onSuccess runs
        // only after setData succeeds.
        onSuccess.run()
    }
}
