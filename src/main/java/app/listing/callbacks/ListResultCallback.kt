/*
 * Forwards a list result or an error to a wrapped consumer and then clears the fragment's loading
 * flag. Kind 0 means success, and every other kind means an error.
 */
package app.listing.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment

import java.io.Serializable

class ListResultCallback(
    private val consumer: MNConsumer<Any>,
    private val fragment: LegacyBaseTabbedChildListFragment<RecyclerModel>,
    private val kind: Int,
) : MNConsumer<Any>,
    Serializable {

    override fun acceptThrows(payload: Any) {

        when (kind) {

            0 -> {
                val param = payload as List<RecyclerModel>

                // The consumer runs while loading is still true, so if it throws, the flag stays
                // set.
                consumer.accept(param)
                fragment.loading = false
            }

            else -> {
                val param = payload as CommandError

                consumer.accept(param)
                fragment.loading = false
            }
        }
    }
}
