package com.syrino.android.ui.adapters

import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/**
 * Supplies the next pages of a list shown by [MNAdapter]: the adapter shows [getViewHolder] as the
 * last row while [hasMore] is true, and asks for a page when that row is bound.
 *
 * @param U The type of one loaded page.
 */
interface InfiniteLoadingProvider<U>
{
    /**
     * While true, the adapter shows the loading row last. Once it is false, that row is gone and
     * no more pages are asked for.
     */
    fun hasMore(): Boolean

    /**
     * Starts loading the next page and reports the outcome through exactly one of the given
     * consumers.
     */
    fun loadMore(onSuccess: MNConsumer<U>, onFailure: MNConsumer<CommandError>)

    fun onLoadSuccess(result: U)

    fun onLoadFailed(failure: CommandError)

    /**
     * Called each time the loading row is bound.
     */
    fun onRender()

    /**
     * The loading row.
     */
    fun getViewHolder(): RecyclerView.ViewHolder
}
