/*
 * Handles results delivered to an AlneMex popup, with the type code fixed at construction choosing
 * the behaviour. Type 0 treats the result as a loaded page: it stops any running pull-to-refresh
 * and redraws the adapter. Type 1 treats it as a failed page load, stops the refresh and shows the
 * error. Any other type marks the popup loaded, shows the error message and logs it.
 */
package app.alnemex

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.gifs.screens.AlneMexPopup
import com.syrino.android.ui.components.recycler.PaginationResult
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

internal class AlneMexResultConsumer(private val popup: AlneMexPopup, private val type: Int) :
    MNConsumer<Any>, Serializable {

    override fun acceptThrows(result: Any) {
        when (type) {
            // Page loaded
            0 -> {
                result as PaginationResult
                if (popup.recyclerComponent.isRecyclerRefreshing()) {
                    popup.recyclerComponent.toggleRecyclerRefreshing(false)
                }
                popup.adapter.notifyDataSetChanged()
            }
            // Page load failed
            1 -> {
                val error = result as CommandError
                if (popup.recyclerComponent.isRecyclerRefreshing()) {
                    popup.recyclerComponent.toggleRecyclerRefreshing(false)
                }
                DialogUtil.showError(error) { }
            }
            else -> {
                val error = result as CommandError
                popup.loaded = true
                // A null message falls back to String.empty().
                DialogUtil.showError(error.message ?: String.empty())
                Timber.w(error)
            }
        }
    }
}
