/*
 * Feeds a RecyclerView from a pageable source that can grow at either end, adding at most one
 * extra row before the data and one after it. Position 0 is the backward spinner while earlier
 * pages remain, otherwise the header when it has children. The last row is the forward spinner
 * while later pages remain, otherwise the footer when it has children. Binding a spinner row
 * starts a fetch through the source, guarded by a flag for that direction. Data rows take as their
 * view type the index of a registered binder, which later creates and fills their component, and
 * the position helpers at the end convert between adapter and source indexes.
 */
package com.syrino.android.ui.components.recycler

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.observable.ObservableCallback
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.extensions.inflater
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.UnimplementedModel
import com.syrino.android.ui.views.SpinnerView
import timber.log.Timber
import ui.recycler.callbacks.LoadErrorHandler
import ui.recycler.callbacks.PaginationResultHandler
import ui.recycler.callbacks.ResultRelay

/**
 * Component adapter over a legacy pageable source: each data item is shown by the first
 * registered binder that can bind it, a spinner row stands at an end that has more pages, and
 * binding that row fetches the next (or previous) page through the source.
 */
class LegacyComponentAdapter<T>(
    private val handler: SubscriptionHandler,
    private var source: LegacyIndexablePageableModel<T>,
    private val spinnerViewHolder: RecyclerView.ViewHolder,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ObservableCallback {

    /**
     * Its indexes double as the view types of data rows: getItemViewType stores a binder's index,
     * and onCreateViewHolder and onBindViewHolder look that binder up again with
     * componentBinders[viewType].
     */
    val componentBinders = ComponentBinderGroup<T>()

    /**
     * Replaced only through setFooter, which also redraws the list; the footer row appears only
     * when the source has no next page and the footer has children.
     */
    var footer: ContainerComponent = ContainerComponent(ContainerModel())
        private set

    /** Rows shown above the data, unless the backward spinner takes the first row. */
    val header: ContainerComponent = ContainerComponent(ContainerModel())

    /**
     * Applied to the footer's root view on every footer bind, after it renders, so a change takes
     * effect at the next bind.
     */
    private var injectedLayoutParams: ViewGroup.LayoutParams? = null
    /**
     * Set when a forward fetch starts; while it is true, binding the forward spinner again starts
     * no second fetch. It is not cleared in this class.
     */
    var fetchingNext = false
    var fetchingPrevious = false
    /**
     * True from the start of forceRefresh until its first page has been handled by the success
     * callback below.
     */
    var forceRefreshing = false
    /**
     * Set through setPostFetchEventHandlers, which wraps the caller's consumer; forceRefresh
     * passes it the refresh result.
     */
    var successHandler: MNResponder<Boolean, PaginationResult>? = null
    var errorHandler: MNConsumer<CommandError>? = null

    /**
     * Example: 3 items with earlier and later pages give 5 rows: 0 is LOADER_BACKWARD, 1 to 3 are
     * data rows for items 0 to 2, and 4 is LOADER_FORWARD. A data row whose item is null or is
     * accepted by no binder gets INVALID.
     */
    override fun getItemViewType(position: Int): Int = when {
        position == 0 && source.hasPrevious -> ComponentAdapter.ViewTypes.LOADER_BACKWARD
        position == 0 && hasFirstNonDataItem -> ComponentAdapter.ViewTypes.HEADER
        isDataItem(position) -> source.getItem(getDataIndex(position))
            ?.let { componentBinders.findBinderIndex(it) }
            ?.takeIf { it > -1 } ?: ComponentAdapter.ViewTypes.INVALID
        // Any row after the data is the forward spinner while more pages remain, otherwise the
        // footer.
        source.hasNext -> ComponentAdapter.ViewTypes.LOADER_FORWARD
        else -> ComponentAdapter.ViewTypes.FOOTER
    }

    /**
     * The header and backward spinner share one slot, as do the footer and forward spinner, so the
     * count is at most two above the source count; an empty source with no extra rows gives 0.
     */
    override fun getItemCount(): Int {
        var count = source.count
        if (hasFirstNonDataItem) count++
        if (hasLastNonDataItem) count++
        return count
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ComponentAdapter.ViewTypes.INVALID -> {
            val component = UnimplementedComponent(UnimplementedModel())
            component.createView(parent.inflater, parent)
            component.wrapInVH()
        }
        ComponentAdapter.ViewTypes.FOOTER -> {
            footer.createView(parent.inflater, parent)
            footer.wrapInVH()
        }
        ComponentAdapter.ViewTypes.HEADER -> {
            header.createView(parent.inflater, parent)
            header.wrapInVH()
        }
        ComponentAdapter.ViewTypes.LOADER_FORWARD,
        ComponentAdapter.ViewTypes.LOADER_BACKWARD -> {
            // One spinner row serves both ends, so it is detached from its old parent first; while
            // it is shown in this list, the other end gets its own spinner.
            if (spinnerViewHolder.itemView.parent === parent) {
                // This spinner is built here with the same colour and size as the shared one;
                // layout params given to create apply only to the shared one.
                LoadingViewHolder(parent.context).setSpinnerColor(SpinnerView.Color.DARK).setSpinnerSize(32)
            } else {
                (spinnerViewHolder.itemView.parent as? ViewGroup)?.removeView(spinnerViewHolder.itemView)
                spinnerViewHolder
            }
        }
        else -> {
            // Here viewType is a binder index, as set for data rows in getItemViewType.
            val component = componentBinders[viewType].createComponent()
            component.createView(parent.inflater, parent)
            component.wrapInVH()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again from the position instead of being read from the holder, so
        // the casts below assume the holder was created for that same type.
        when (val viewType = getItemViewType(position)) {
            ComponentAdapter.ViewTypes.INVALID -> ((holder as ComponentViewHolder<*>).component as UnimplementedComponent).renderAndPopulate()
            // Binding a spinner is what triggers loading, so scrolling it into view fetches the
            // adjacent page.
            ComponentAdapter.ViewTypes.LOADER_FORWARD -> fetchNext()
            ComponentAdapter.ViewTypes.LOADER_BACKWARD -> fetchPrevious()
            ComponentAdapter.ViewTypes.HEADER -> header.renderAndPopulate()
            ComponentAdapter.ViewTypes.FOOTER -> {
                footer.renderAndPopulate()
                injectedLayoutParams?.let { footer.rootView.layoutParams = it }
            }
            else -> {
                // A null item leaves the holder as it was.
                val data = source.getItem(getDataIndex(position)) ?: return
                val component = (holder as ComponentViewHolder<*>).component
                componentBinders[viewType].populateComponent(component, data)
                component.renderAndPopulate()
            }
        }
    }

    fun registerComponentBinder(binder: ComponentBinder<T>) {
        // The count is read before registering, so the logged ID is the size of the group at that
        // moment.
        Timber.d("Registering Component Binder \"$binder\" as Type ID ${componentBinders.count}")
        componentBinders.register(binder)
    }

    fun setFooter(footer: ContainerComponent) {
        this.footer = footer
        // The whole list is redrawn because the footer row may appear or disappear.
        notifyDataSetChanged()
    }

    fun setInjectedLayoutParams(layoutParams: ViewGroup.LayoutParams?) {
        injectedLayoutParams = layoutParams
    }

    // The relay reports each result as handled, so the success handler redraws what it needs.
    @Suppress("UNCHECKED_CAST")
    fun setPostFetchEventHandlers(successHandler: MNConsumer<PaginationResult>, errorHandler: MNConsumer<CommandError>) {
        this.successHandler = ResultRelay(1, successHandler as MNConsumer<Any?>) as MNResponder<Boolean, PaginationResult>
        this.errorHandler = errorHandler
    }

    /**
     * Does not notify the adapter, so rows already shown keep their views until the next change
     * notification. Returns this so calls can be chained.
     */
    fun updateSource(source: LegacyIndexablePageableModel<T>): LegacyComponentAdapter<T> {
        this.source = source
        return this
    }

    private fun fetchNext() {
        if (fetchingNext) return
        fetchingNext = true
        // The two handlers take the fetch's success and its failure, in the same argument order
        // forceRefresh uses.
        source.fetchNext(handler, PaginationResultHandler(this, 2), PaginationResultHandler(this, 3))
    }

    private fun fetchPrevious() {
        if (fetchingPrevious) return
        fetchingPrevious = true
        // Mirrors fetchNext for the backward direction, guarded by its own flag so both ends can
        // load at the same time.
        source.fetchPrevious(handler, PaginationResultHandler(this, 0), PaginationResultHandler(this, 1))
    }

    /**
     * Clears the source and loads its first page again (backwards for a source that pages
     * backwards), then runs [onRefreshed]. A call made during a refresh only runs [onRefreshed].
     */
    fun forceRefresh(onRefreshed: MNAction, onError: MNConsumer<CommandError>) {
        if (forceRefreshing) {
            onRefreshed.run()
            return
        }
        forceRefreshing = true
        source.clear()
        // The BACKWARD strategy reloads through fetchPrevious and reports a BACKWARDS result; any
        // other strategy uses fetchNext and FORWARD.
        val backwards = source.loadStrategy == InfiniteLoadStrategy.BACKWARD
        // The Int the fetch reports is passed on as insertedCount.
        val onLoaded = MNConsumer<Int> { count ->
            onRefreshed.run()
            // onRefreshed runs before the source is told the refresh is complete and before the
            // result is applied.
            source.onRefreshComplete()
            val result = PaginationResult(
                refreshAll = true,
                direction = if (backwards) ComponentAdapter.PaginationDirection.BACKWARDS else ComponentAdapter.PaginationDirection.FORWARD,
                insertedCount = count,
            )
            // True means the handler applied the result itself; otherwise the whole list is redrawn.
            if (successHandler?.accept(result) != true) notifyDataSetChanged()
            // Cleared only here, after a successful load; until then a second call only runs its
            // own callback.
            forceRefreshing = false
        }
        val onFailed = LoadErrorHandler(this, onError, if (backwards) 0 else 1)
        if (backwards) source.fetchPrevious(handler, onLoaded, onFailed) else source.fetchNext(handler, onLoaded, onFailed)
    }

    //region Pagination Details

    val dataItemCount: Int get() = source.count

    val isSourceEmpty: Boolean get() = source.isSourceEmpty

    /**
     * The backward spinner takes position 0 while earlier pages remain, otherwise the header when
     * it has content.
     */
    val hasFirstNonDataItem: Boolean get() = source.hasPrevious || header.hasChildren()

    /**
     * The forward spinner while later pages remain, otherwise the footer when it has content.
     */
    val hasLastNonDataItem: Boolean get() = source.hasNext || footer.hasChildren()

    /**
     * Example: with 4 items and a first row, data rows are 1 to 4; with 4 items and no first row,
     * they are 0 to 3; with no items, both this and lastDataItemIndex are -1.
     */
    val firstDataItemIndex: Int get() = if (source.count == 0) -1 else if (hasFirstNonDataItem) 1 else 0

    val lastDataItemIndex: Int get() = if (source.count == 0) -1 else if (hasFirstNonDataItem) source.count else source.count - 1

    /**
     * Shifts past the first non-data row: adapter row 3 is data index 2 when that row exists, and
     * data index 3 when it does not.
     */
    fun getDataIndex(adapterIndex: Int) = if (hasFirstNonDataItem) adapterIndex - 1 else adapterIndex

    fun getAdapterIndex(dataIndex: Int) = if (hasFirstNonDataItem) dataIndex + 1 else dataIndex

    /**
     * Checking dataItemCount first means the -1 bounds of an empty source never mark a row as
     * data.
     */
    fun isDataItem(position: Int) = dataItemCount > 0 && position >= firstDataItemIndex && position <= lastDataItemIndex

    //endregion Pagination Details

    override fun onPropertyChanged(sender: Observable, propertyId: Int) = notifyDataSetChanged()

    companion object {
        // JvmOverloads lets Java callers leave out the trailing context and layout params; the
        // context defaults to the handler's view context.
        @JvmStatic
        @JvmOverloads
        fun <T> create(
            handler: SubscriptionHandler,
            source: LegacyIndexablePageableModel<T>,
            context: Context = handler.viewContext,
            layoutParams: ViewGroup.LayoutParams? = null,
        ): LegacyComponentAdapter<T> {
            val loadingView = LoadingViewHolder(context).apply {
                setSpinnerColor(SpinnerView.Color.DARK)
                setSpinnerSize(32)
            }
            // Only the shared spinner gets these layout params.
            layoutParams?.let { loadingView.itemView.layoutParams = it }

            return LegacyComponentAdapter(handler, source, loadingView)
        }
    }
}
