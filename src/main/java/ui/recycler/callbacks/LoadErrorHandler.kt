/*
 * Error callback for a failed refresh load. It reports the error to the adapter's errorHandler and
 * then to the wrapped consumer, and clears the adapter's loading flags for one direction.
 */
package ui.recycler.callbacks

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter

import java.io.Serializable

/**
 * Handles a failed refresh: mode 0 for backwards pagination, other modes for forward pagination.
 */
class LoadErrorHandler<T>(
    val adapter: LegacyComponentAdapter<*>,
    val consumer: MNConsumer<T>,
    val mode: Int,
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(error: T) {
        when (mode) {
            0 -> {
                // The nullable cast lets null through; a non-null error that is not a CommandError
                // throws ClassCastException before any flag is cleared.
                MNCallback.safeInvoke(adapter.errorHandler, error as CommandError?)
                MNCallback.safeInvoke(consumer, error)
                adapter.fetchingPrevious = false
                adapter.forceRefreshing = false
            }
            else -> {
                MNCallback.safeInvoke(adapter.errorHandler, error as CommandError?)
                MNCallback.safeInvoke(consumer, error)
                // Clearing fetchingNext is the only difference from the mode 0 branch, and every
                // nonzero mode reaches it.
                adapter.fetchingNext = false
                adapter.forceRefreshing = false
            }
        }
    }
}
