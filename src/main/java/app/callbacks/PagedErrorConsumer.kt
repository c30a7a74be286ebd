package app.callbacks

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import timber.log.Timber
import java.io.Serializable

/**
 * Error consumer of a page request made by [pager]: the screen stops showing the refresh and
 * [onError] gets the error. [kind] names the list in the log.
 */
class PagedErrorConsumer(
    private val pager: Any,
    private val onError: MNConsumer<*>?,
    private val kind: Int,
    private val fragment: SolmeBexCollectionFragment
) : MNConsumer<CommandError>, Serializable {

    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(error: CommandError) {
        Timber.w("Could not load page of list %d: %s", kind, error.message)
        // The refresh indicator stops before onError runs, so it stops even if that consumer
        // throws.
        fragment.recycler.toggleRecyclerRefreshing(false)
        // Unchecked cast: a consumer of another type than CommandError fails only when it reads
        // the value.
        MNCallback.safeInvoke(onError as MNConsumer<Any?>?, error)
    }
}
