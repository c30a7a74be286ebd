/*
 * Shows one tab's list in a recycler whose adapter calls back into createListItem and
 * populateListItem for each row. A refresh, whether from pulling down, from onResume or from
 * refreshList, resets pagination and fetches a first page, and onLoadSuccess uses that page to
 * replace the items. Later pages arrive through loadMore while hasMore allows it. The shared
 * loading flag keeps a refresh from starting while any page is in flight.
 */
package com.syrino.android.ui.fragments.tabs

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.adapters.GenericListAdapter
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * One tab of a [LegacyBaseTabbedParentFragment]: a paged list of [T], fetched page by page with
 * [fetch] and refreshed by pulling down or with [refreshList].
 */
@Deprecated("Part of the deprecated tabbed list experience; see LegacyBaseTabbedParentFragment.")
abstract class LegacyBaseTabbedChildListFragment<T> : FullComponentFragment(),
    InfiniteLoadingProvider<List<T>>,
    GenericListAdapter.AdapterHandler<T>
{
    /** True while a page is being fetched. */
    var loading = false

    val recyclerContainer = RecyclerComponent(RecyclerModel())

    private val adapter by lazy { GenericListAdapter(this, this) }
    private val loadingViewHolder by lazy { LoadingViewHolder(viewContext) }

    /** Set by a refresh, so the next page replaces the list instead of extending it. */
    private var replaceOnNextPage = false

    abstract fun resetPagination()

    abstract fun needsRefresh(): Boolean

    abstract fun canFetchMore(): Boolean

    abstract fun fetch(onSuccess: MNConsumer<List<T>>, onError: MNConsumer<CommandError>)

    abstract fun createListItem(): BaseComponent<*, *>

    abstract fun populateListItem(component: BaseComponent<*, *>, data: T)

    open fun getEmptyText(): String = ""

    open fun getEmptyContainer(): ContainerComponent =
        ContainerComponent(ContainerModel()).apply { addChild(TextComponent(TextModel().setText(getEmptyText()))) }

    override fun canBodyScroll(): Boolean = false

    /**
     * canScrollVertically(-1) is true while the list can still move toward its start, so this
     * tells whether the list is scrolled away from its top. It is false while the component has no
     * root view yet.
     */
    override fun canScrollUp(): Boolean = recyclerContainer.hasRootView() && recyclerContainer.rootView.canScrollVertically(-1)

    override fun canScrollDown(): Boolean = recyclerContainer.hasRootView() && recyclerContainer.rootView.canScrollVertically(1)

    override fun onSetupComponents()
    {
        recyclerContainer.model.apply {
            adapter = this@LegacyBaseTabbedChildListFragment.adapter
            layoutManager = LinearLayoutManager(viewContext)
            emptyStateComponent = getEmptyContainer()
            // A pull-down forces the refresh, so it runs even when needsRefresh says no. It still
            // does not run during a fetch.
            setOnRefreshListener(MNConsumer {
                refreshList(true)
            })
            markDirty()
        }
        addBodyComponent(recyclerContainer)
    }

    override fun onResume()
    {
        super.onResume()
        // An empty list also triggers a forced refresh, so returning to a tab whose first page
        // failed or came back empty tries the fetch again.
        if (needsRefresh() || adapter.items.isEmpty()) refreshList(true)
    }

    fun clearHeaderComponent() = clearComponents(GROUP_HEADER)

    /**
     * Loads the list again from its first page; without [force] only when [needsRefresh].
     */
    @JvmOverloads
    fun refreshList(force: Boolean = false)
    {
        // A fetch in flight, whether from a refresh or from loadMore, makes this a no-op even when
        // forced, and the caller gets no callback.
        if (loading || (!force && !needsRefresh())) return

        resetPagination()
        // This is set before fetching so that hasMore answers false until this page arrives.
        // Otherwise loadMore could append a page to the old items, which onLoadSuccess is about to
        // clear.
        replaceOnNextPage = true
        loading = true
        fetch(
            MNConsumer { result ->
                loading = false
                // The pull-down spinner stops on both outcomes, and loading is cleared before the
                // handler runs.
                recyclerContainer.toggleRecyclerRefreshing(false)
                onLoadSuccess(result)
            },
            MNConsumer { error ->
                loading = false
                recyclerContainer.toggleRecyclerRefreshing(false)
                onLoadFailed(error)
            })
    }

    fun removeItem(item: T)
    {
        val index = adapter.getItemPosition(item)
        if (index < 0) return
        adapter.items.removeAt(index)
        adapter.notifyDataSetChanged()
    }

    fun notifyItemChanged(item: T)
    {
        val index = adapter.getItemPosition(item)
        if (index < 0) return
        adapter.notifyItemChanged(index)
    }

    //region InfiniteLoadingProvider
    override fun hasMore(): Boolean = !replaceOnNextPage && adapter.items.isNotEmpty() && canFetchMore()

    override fun loadMore(onSuccess: MNConsumer<List<T>>, onFailure: MNConsumer<CommandError>)
    {
        // Unlike refreshList, this neither checks loading nor touches replaceOnNextPage or the
        // spinner. The page goes to the caller's consumers, and loading is cleared only after they
        // return.
        loading = true
        fetch(
            MNConsumer { result ->
                onSuccess.accept(result)
                loading = false
            },
            MNConsumer { error ->
                onFailure.accept(error)
                loading = false
            })
    }

    override fun onLoadSuccess(result: List<T>)
    {
        // Example: with 40 items shown, a refresh returns 20. The flag clears the 40 and leaves
        // the 20, and since the flag is now false, the next page appends.
        if (replaceOnNextPage)
        {
            adapter.items.clear()
            replaceOnNextPage = false
        }
        adapter.items.addAll(result)
        adapter.notifyDataSetChanged()
    }

    override fun onLoadFailed(failure: CommandError)
    {
        // A failed page keeps the items already shown; only a redraw follows.
        adapter.notifyDataSetChanged()
    }

    override fun onRender()
    {
    }

    override fun getViewHolder(): RecyclerView.ViewHolder = loadingViewHolder
    //endregion

    //region AdapterHandler
    override fun onCreateComponent(): BaseComponent<*, *> = createListItem()

    override fun onPopulateComponent(component: BaseComponent<*, *>, data: T) = populateListItem(component, data)
    //endregion
}
