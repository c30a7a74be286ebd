/*
 * Lays out a RecyclerView list as an optional header row, then the body items drawn by
 * bodyManager's delegates, then at most one trailing row. The trailing row is the infinite loading
 * provider's view while more data exists or a load is running, and the footer otherwise. Binding
 * that loading row is what starts the next loadMore, and isLoadingMore stops a second request from
 * starting until the first reports back.
 */
package com.syrino.android.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.orFalse

/**
 * Negative, so they stay apart from the non-negative view types that the delegates manager assigns
 * to its delegates.
 */
const val HEADER = -1
const val LOAD_MORE = -2
const val FOOTER = -3

@Deprecated("This is deprecated, use ComponentAdapter instead!")
open class MNAdapter<T, U>(
    private val infiniteLoadingProvider: InfiniteLoadingProvider<U>? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var header: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    var footer: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    var itemClickListener: MNConsumer<T>? = null
    var isLoadingMore: Boolean = false
        private set
    /**
     * Body data only. Adapter positions map to it through toBodyPosition.
     */
    @JvmField val items: MutableList<T> = ArrayList()
    var bodyManager: AdapterDelegatesManager<MutableList<T>> = AdapterDelegatesManager()

    val bodyItemCount: Int get() {
        return items.size
    }

    @JvmName("getItemIndex")
    fun toBodyPosition(position: Int): Int {
        return position - if (header.isNotNull()) 1 else 0
    }

    override fun getItemCount(): Int {
        var count = bodyItemCount
        if (header.isNotNull()) count += 1
        // One trailing row covers both the loading row and the footer, so at most one is ever
        // counted. With a header, 3 items and hasMore true, the count is 5.
        if ((infiniteLoadingProvider?.hasMore()).orFalse() || isLoadingMore || footer.isNotNull()) count += 1
        return count
    }

    fun getItemPosition(item: T): Int
    {
        return this.items.withIndex().firstOrNull {it.value == item }?.index ?: -1
    }

    override fun getItemViewType(position: Int): Int
    {
        if(position == 0 && header.isNotNull()) {
            return HEADER
        }

        // Last adapter position that holds a body item. With a header and 3 items it is 3, so
        // position 4 is the trailing row. Without a header it is 2, so the trailing row is at 3.
        val last = if (header.isNotNull()) bodyItemCount else bodyItemCount - 1

        if (position > last) {
            return if ((infiniteLoadingProvider?.hasMore()).orFalse() || isLoadingMore) {
                LOAD_MORE
            } else if (footer.isNotNull()) {
                FOOTER
            } else {
                bodyManager.getItemViewType(items, toBodyPosition(position))
            }
        }

        return bodyManager.getItemViewType(items, toBodyPosition(position))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val itemViewType = getItemViewType(position)

        if (itemViewType == FOOTER) {
            footer!!.onBindViewHolder(holder, position)
            return
        }

        if (itemViewType == LOAD_MORE) {
            // Every bind of the loading row reaches this point. The flag makes later binds skip
            // loadMore until a callback resets the flag, and each callback resets it before
            // passing the result on to the provider.
            if (!isLoadingMore) {
                isLoadingMore = true
                infiniteLoadingProvider?.loadMore(
                    MNConsumer { result ->
                        isLoadingMore = false
                        infiniteLoadingProvider.onLoadSuccess(result)
                    },
                    MNConsumer { failure ->
                        isLoadingMore = false
                        infiniteLoadingProvider.onLoadFailed(failure)
                    })
            }
            // Runs on every bind of the loading row, whether or not a load was just started.
            infiniteLoadingProvider?.onRender()
            return
        }

        if (itemViewType == HEADER) {
            header!!.onBindViewHolder(holder, position)
            return
        }

        // The listener is read once, and the click looks up the item through the position captured
        // at bind time.
        val listener = itemClickListener
        if (listener != null)
        {
            holder.itemView.setOnClickListener { listener.acceptThrows(items[toBodyPosition(position)]!!) }
        }

        bodyManager.onBindViewHolder(items, toBodyPosition(position), holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        if (viewType == FOOTER)
        {
            return footer!!.onCreateViewHolder(parent, FOOTER)
        }

        if (viewType == LOAD_MORE)
        {
            // The provider supplies the loading row's holder; it must be present whenever
            // LOAD_MORE is reported.
            return infiniteLoadingProvider?.getViewHolder()!!
        }

        if (viewType == HEADER)
        {
            return header!!.onCreateViewHolder(parent, HEADER)
        }

        return bodyManager.onCreateViewHolder(parent, viewType)
    }
}
