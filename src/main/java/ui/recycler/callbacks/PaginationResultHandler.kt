/*
 * Callbacks for one incremental page load, one mode each. Success modes pass the adapter a
 * PaginationResult with the given insertedCount, error modes pass the CommandError to its
 * errorHandler, and each mode clears the fetch flag for its direction. Unlike the refresh and
 * load-error callbacks, none of them resets forceRefreshing.
 */
package ui.recycler.callbacks

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.PaginationResult

import java.io.Serializable

/**
 * Handles a loaded page (modes 0 and 2) or a load error (modes 1 and others).
 * Modes 0 and 1 serve backwards pagination, the rest forward pagination.
 */
class PaginationResultHandler<T>(
    val adapter: LegacyComponentAdapter<*>,
    val mode: Int,
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(param: T) {
        when (mode) {
            0 -> {
                // Success modes must receive an Int and error modes a CommandError; a value of the
                // wrong type throws ClassCastException before the fetch flag is reset.
                val successVersion = param as Int
                // refreshAll = false marks an added page, unlike PageRefreshCallback, so the model is
                // left as it is.
                val paginationResult = PaginationResult(
                    refreshAll = false,
                    direction = ComponentAdapter.PaginationDirection.BACKWARDS,
                    insertedCount = successVersion,
                )
                // True from successHandler means it applied the page itself; otherwise, including
                // when no handler is set, the whole list is redrawn.
                if (adapter.successHandler?.accept(paginationResult) != true) {
                    adapter.notifyDataSetChanged()
                }
                adapter.fetchingPrevious = false
            }
            1 -> {
                // This cast is non-null, so a null error throws here and fetchingPrevious stays
                // set.
                val error = param as CommandError
                MNCallback.safeInvoke(adapter.errorHandler, error)
                adapter.fetchingPrevious = false
            }
            2 -> {
                val successVersion = param as Int
                val paginationResult = PaginationResult(
                    refreshAll = false,
                    direction = ComponentAdapter.PaginationDirection.FORWARD,
                    insertedCount = successVersion,
                )
                if (adapter.successHandler?.accept(paginationResult) != true) {
                    adapter.notifyDataSetChanged()
                }
                adapter.fetchingNext = false
            }
            else -> {
                val error = param as CommandError
                MNCallback.safeInvoke(adapter.errorHandler, error)
                adapter.fetchingNext = false
            }
        }
    }
}
