package app.location

import android.location.Location
import android.location.LocationListener
import app.dispatch6.ActionRunnable
import java.util.concurrent.Executor

/**
 * Location updates registered with the system and passed on to a listener through an executor.
 * Once [unregister] drops the entry, late callbacks go nowhere.
 */
class ListenerHolder(listener: LocationListener, private val executor: Executor) : LocationListener {

    class Entry(val listener: LocationListener)

    /**
     * Volatile, so an unregister on one thread is seen by the callback and executor threads.
     */
    @Volatile
    var entry: Entry? = Entry(listener)

    fun unregister() {
        entry = null
    }

    override fun onLocationChanged(location: Location) {
        val current = entry ?: return
        // The entry is checked again on the executor, since unregister may happen between posting
        // and running.
        executor.execute { if (entry === current) current.listener.onLocationChanged(location) }
    }

    override fun onFlushComplete(requestCode: Int) {
        // After unregister, no flush is posted.
        if (entry == null) return
        executor.execute(ActionRunnable(this, requestCode, 6))
    }
}
