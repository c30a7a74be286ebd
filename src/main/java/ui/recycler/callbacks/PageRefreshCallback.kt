/*
 * Success callback for a full refresh. It empties the model, runs the action, then hands the
 * adapter a refreshAll PaginationResult whose insertedCount is the Int argument, and clears the
 * loading flags for the refreshed direction.
 */
package ui.recycler.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.PaginationResult

import java.io.Serializable

/**
 * Handles a refreshed page: mode 0 for backwards pagination, other modes for forward pagination.
 */
class PageRefreshCallback<T>(
    val model: LegacyIndexablePageableModel<*>,
    val action: MNAction,
    val adapter: LegacyComponentAdapter<*>,
    val mode: Int,
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(param: T) {
        // The argument must be an Int; any other type throws ClassCastException before the model
        // is touched.
        val version = param as Int
        when (mode) {
            0 -> {
                // The model is cleared before the action runs, so anything the action adds is
                // kept, and the adapter hears of the refresh only after both steps.
                model.clear()
                MNCallback.safeInvoke(action)
                model.onRefreshComplete()

                val paginationResult = PaginationResult(
                    refreshAll = true,
                    direction = ComponentAdapter.PaginationDirection.BACKWARDS,
                    insertedCount = version,
                )
                // A successHandler that returns true has updated the list itself; a missing
                // handler or a false answer falls back to a full redraw. For example, with no
                // handler the comparison is null != true, which holds, so notifyDataSetChanged
                // runs.
                if (adapter.successHandler?.accept(paginationResult) != true) {
                    adapter.notifyDataSetChanged()
                }
                adapter.fetchingPrevious = false
                adapter.forceRefreshing = false
            }
            else -> {
                model.clear()
                MNCallback.safeInvoke(action)

                val paginationResult = PaginationResult(
                    refreshAll = true,
                    direction = ComponentAdapter.PaginationDirection.FORWARD,
                    insertedCount = version,
                )
                if (adapter.successHandler?.accept(paginationResult) != true) {
                    adapter.notifyDataSetChanged()
                }
                // Every nonzero mode reaches this branch.
                adapter.fetchingNext = false
                adapter.forceRefreshing = false
            }
        }
    }
}
