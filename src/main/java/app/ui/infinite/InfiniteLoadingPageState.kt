package app.ui.infinite

import com.syrino.android.data.contracts.IndexablePageableModel

/**
 * The entries loaded so far by an infinite-loading list's pageable model.
 */
class InfiniteLoadingPageState(
    private val pageableModel: IndexablePageableModel<*>
) {
    /** A fresh copy on each call, so one read gives a consistent size and contents. */
    fun items(): List<Any?> = pageableModel.toList()
}
