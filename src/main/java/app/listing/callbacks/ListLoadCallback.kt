/*
 * Reports the outcome of a list load back to a tabbed list fragment, with the kind choosing
 * success, failure or pull-to-refresh handling.
 */
package app.listing.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment

import java.io.Serializable

import timber.log.Timber

class ListLoadCallback(
    private val fragment: LegacyBaseTabbedChildListFragment<RecyclerModel>,
    private val kind: Int,
) : MNConsumer<Any>,
    Serializable {

    override fun acceptThrows(payload: Any) {

        // Both result branches clear the loading flag and stop the refresh spinner before handing
        // the list or error to the fragment. The fragment's handlers therefore already see loading
        // as false.
        when (kind) {

            0 -> {
                val result = payload as List<RecyclerModel>

                fragment.loading = false
                fragment.recyclerContainer.toggleRecyclerRefreshing(false)
                fragment.onLoadSuccess(result)
            }

            1 -> {
                val error = payload as CommandError

                fragment.loading = false
                fragment.recyclerContainer.toggleRecyclerRefreshing(false)
                fragment.onLoadFailed(error)
            }

            else -> {
                // Any other kind uses the model only for the type check and asks the fragment to
                // refresh its list with true.
                payload as RecyclerModel

                Timber.d("Refreshing List (Pull To Refresh)")
                fragment.refreshList(true)
            }
        }
    }
}
