/*
 * Shows the items of a pageable model in a RecyclerView, turning each item into a component
 * through the binder that matches it, and adds rows that hold no data: a header, a footer, a
 * backward and a forward loader, and a first-page loader. Any non-data row at the top shifts data
 * items down by one adapter position, so getItemCount, getItemViewType and the index helpers must
 * agree on the same visibility checks. Binding a loader row launches a fetch on the given
 * coroutine scope. Fetch results come back through notifyItemsAdded, where the post-fetch handlers
 * decide whether the list is refreshed. The source can be swapped at any time, and every count and
 * row type is read from it live.
 */
package com.syrino.android.ui.components.recycler

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.IntDef
import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.observable.ObservableCallback
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.extensions.inflater
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.UnimplementedModel
import com.syrino.android.ui.views.SpinnerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Rows are laid out as at most one top non-data row, then the data items, then at most one bottom
 * non-data row; for example 5 items with a header and more forward pages give 7 rows: header at 0,
 * data at 1 to 5, forward loader at 6.
 */
class ComponentAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>, ObservableCallback {
    /**
     * Replaced by updateSource or the data setter; all counts and row types read it on each call,
     * so a swap changes what every position means.
     */
    internal var source: IndexablePageableModel<T>
    val componentBinders = ComponentBinderGroup<T>()
    private val scope: CoroutineScope
    /**
     * One spinner holder shared by loader rows, detached and re-added between lists as needed.
     */
    internal val spinnerViewHolder: RecyclerView.ViewHolder
    /**
     * Returning true means the result was handled and the full refresh in notifyItemsAdded is
     * skipped.
     */
    internal var postFetchSuccessHandler: MNResponder<Boolean, PaginationResult>? = null
    internal var postFetchErrorHandler: MNConsumer<CommandError>? = null
    /**
     * While true, binding the first-page loader row does not start a fetch; clearLoadingFlags
     * resets it.
     */
    var isForceRefreshing = false
        internal set
    /**
     * When set, the same instance is given to the header and footer root views on each bind.
     */
    private var injectedLayoutParams: ViewGroup.LayoutParams? = null

    /**
     * Header and footer only take a row while they have children, so an empty container adds
     * nothing to the count.
     */
    var header: ContainerComponent = ContainerComponent(ContainerModel())
    var footer: ContainerComponent = ContainerComponent(ContainerModel())
    val firstPageLoader: ContainerComponent = ContainerComponent(ContainerModel())

    /**
     * View type ids used for the rows that do not hold data items.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(value = [
        ViewTypes.INVALID,
        ViewTypes.LOADER_BACKWARD,
        ViewTypes.LOADER_FORWARD,
        ViewTypes.LOADER_FIRST_PAGE,
        ViewTypes.HEADER,
        ViewTypes.FOOTER
    ])
    /**
     * All ids are negative, so they never clash with binder view types, which are binder indices
     * of zero or more.
     */
    annotation class ViewTypes {
        companion object {
            const val INVALID = -999
            const val LOADER_BACKWARD = -20
            const val LOADER_FORWARD = -30
            const val LOADER_FIRST_PAGE = -21
            const val HEADER = -10
            const val FOOTER = -40
        }
    }

    constructor(
        scope: CoroutineScope,
        source: IndexablePageableModel<T>,
        spinner: RecyclerView.ViewHolder,
    ) {
        this.scope = scope
        this.source = source
        this.spinnerViewHolder = spinner
    }

    /**
     * At position 0 the first-page loader wins over the backward loader, which wins over the
     * header. Past the last data index the forward loader wins over the footer. A data row's type
     * is its binder index, or INVALID when no binder matches its item.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 && isFirstPageLoaderVisible -> ViewTypes.LOADER_FIRST_PAGE
            position == 0 && source.previousPageLoadStrategy?.hasMore == true -> ViewTypes.LOADER_BACKWARD
            position == 0 && hasHeader -> ViewTypes.HEADER
            position <= lastDataItemIndex -> componentBinders.findBinderIndex(source.getItem(getDataIndex(position))).takeIf { it > -1 } ?: ViewTypes.INVALID
            source.nextPageLoadStrategy?.hasMore == true -> ViewTypes.LOADER_FORWARD
            hasFooter -> ViewTypes.FOOTER
            else -> componentBinders.findBinderIndex(source.getItem(getDataIndex(position))).takeIf { it > -1 } ?: ViewTypes.INVALID
        }
    }

    /**
     * Example: 5 items, a backward loader and a footer give 5 + 1 + 1 = 7; an empty source showing
     * the first-page loader gives 0 + 1 + 0 = 1.
     */
    override fun getItemCount(): Int {
        var itemCount = source.count()
        if (hasFirstNonDataItem) itemCount++
        if (hasLastNonDataItem) itemCount++
        return itemCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // A row with no matching binder still needs a view, so it gets a placeholder
            // component.
            ViewTypes.INVALID -> {
                val component = UnimplementedComponent(UnimplementedModel())
                component.createView(parent.inflater, parent)
                component.wrapInVH()
            }
            ViewTypes.FOOTER -> {
                footer.createView(parent.inflater, parent)
                footer.wrapInVH()
            }
            ViewTypes.LOADER_FORWARD,
            ViewTypes.LOADER_BACKWARD -> {
                // The shared spinner view holder is handed out for a loader row unless it is
                // already shown in this list, in which case the other loader row gets its own
                // spinner. The shared one is detached from any previous parent first, because a
                // view cannot be added to a second parent.
                if (spinnerViewHolder.itemView.parent === parent) {
                    // A fresh spinner of the same colour and size, with a copy of the shared
                    // spinner's layout params, so the two rows never share one params object.
                    return LoadingViewHolder(parent.context).apply {
                        setSpinnerColor(SpinnerView.Color.DARK)
                        setSpinnerSize(32)
                        spinnerViewHolder.itemView.layoutParams?.let { itemView.layoutParams = ViewGroup.LayoutParams(it) }
                    }
                }
                val parent = spinnerViewHolder.itemView.parent
                if (parent is ViewGroup) {
                    parent.removeView(spinnerViewHolder.itemView)
                }

                spinnerViewHolder
            }
            ViewTypes.LOADER_FIRST_PAGE -> {
                val inflater = parent.inflater
                // The same first-page loader component is reused, so its root is detached from any
                // earlier parent before being wrapped again.
                firstPageLoader.createView(inflater)

                val parent = firstPageLoader.rootView.parent
                if (parent is ViewGroup) {
                    parent.removeView(firstPageLoader.rootView)
                }
                ComponentViewHolder(firstPageLoader)
            }
            ViewTypes.HEADER -> {
                header.createView(parent.inflater, parent)
                header.wrapInVH()
            }
            else -> {
                // The view type is the binder's index in componentBinders, as set in
                // getItemViewType.
                val component = componentBinders[viewType].createComponent()
                component.createView(parent.inflater, parent)
                component.wrapInVH()
            }
        }
    }

    /**
     * The row type is worked out again from the position instead of read from the holder, so it
     * follows the current source and flags.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        when (itemViewType) {
            ViewTypes.INVALID -> ((holder as ComponentViewHolder<*>).component as UnimplementedComponent).let {
                it.model.message = MNString.fromString("No Binder Found!")
                it.model.allowDismiss = false
                it.model.onDismissClicked = MNAction { source.removeItem(holder.adapterPosition) }
                it.renderAndPopulate()
            }
            ViewTypes.LOADER_FORWARD -> {
                // Each bind of the forward loader row starts a next-page fetch job on the
                // adapter's scope.
                scope.launch { NextPageFetchJob(this@ComponentAdapter).fetch() }
            }
            ViewTypes.LOADER_BACKWARD -> {
                scope.launch { PreviousPageFetchJob(this@ComponentAdapter).fetch() }
            }
            ViewTypes.LOADER_FIRST_PAGE -> {
                (holder as? ComponentViewHolder<*>)?.component?.renderAndPopulate()
                // A forced refresh is already loading the first page, so a second fetch is not
                // started.
                if (isForceRefreshing) return
                scope.launch { fetchPagination() }
            }
            ViewTypes.HEADER -> {
                ((holder as ComponentViewHolder<*>).component as ContainerComponent).let {
                    it.renderAndPopulate()
                    val injectedLayoutParams = injectedLayoutParams
                    // Copied to a local so the mutable property can be smart-cast to non-null.
                    if (injectedLayoutParams != null) it.rootView.layoutParams = injectedLayoutParams
                }
            }
            ViewTypes.FOOTER -> {
                ((holder as ComponentViewHolder<*>).component as ContainerComponent).let {
                    it.renderAndPopulate()
                    val injectedLayoutParams = injectedLayoutParams
                    if (injectedLayoutParams != null) it.rootView.layoutParams = injectedLayoutParams
                }
            }
            else -> {
                // A binder view type is only given to a row whose item exists, so the item is here.
                val dataItem = source.getItem(getDataIndex(position))!!
                val binder = componentBinders[itemViewType]
                val component = (holder as ComponentViewHolder<*>).component
                // The binder fills the reused component from this item before it is drawn, so a
                // recycled holder shows the new row's data.
                binder.populateComponent(component, dataItem)
                component.renderAndPopulate()
            }
        }
    }

    fun setInjectedLayoutParams(layoutParams: ViewGroup.LayoutParams?) {
        injectedLayoutParams = layoutParams
    }

    // A plain consumer never reports the result as handled, so the list is still refreshed
    fun setPostFetchEventHandlers(successHandler: MNConsumer<PaginationResult>, errorHandler: MNConsumer<CommandError>) =
        setConditionalPostFetchEventHandlers(
            MNResponder<Boolean, PaginationResult> {
                // The consumer's result is ignored and false is returned, so notifyItemsAdded
                // always refreshes the list.
                successHandler.accept(it)
                false
            },
            errorHandler,
        )

    /**
     * Either setter replaces both handlers at once.
     */
    fun setConditionalPostFetchEventHandlers(successHandler: MNResponder<Boolean, PaginationResult>, errorHandler: MNConsumer<CommandError>) {
        postFetchSuccessHandler = successHandler
        postFetchErrorHandler = errorHandler
    }

    fun registerComponentBinder(binder: ComponentBinder<T>) {
        // The logged id is the binder count before this binder is added.
        Timber.d("Registering Component Binder \"$binder\" as Type ID ${componentBinders.count}")
        componentBinders.register(binder)
    }

    fun clearComponentBinders() {
        Timber.d("Unregistering ${componentBinders.count} Component Binders...")
        componentBinders.clear()
    }

    /**
     * Changes only the footer model's gone flag; hasFooter still depends on whether the footer has
     * children.
     */
    fun toggleFooterVisibility(visible: Boolean) {
        (footer.model as ContainerModel).toggleGone(!visible)
    }

    /**
     * Clears the forced-refresh flag and both strategies' fetching flags, for example after a
     * failed or cancelled load.
     */
    fun clearLoadingFlags() {
        isForceRefreshing = false
        source.previousPageLoadStrategy?.isFetching = false
        source.nextPageLoadStrategy?.isFetching = false
    }

    /**
     * Unlike the data setter, this does not notify the list; the caller must refresh it. Returns
     * the adapter for chaining.
     */
    fun updateSource(source: IndexablePageableModel<T>): ComponentAdapter<T> {
        this.source = source
        return this
    }

    /**
     * The items shown. A pageable model becomes the source; other items (a filtered copy, say) are
     * shown as they are, with no paging, until data is set again. Setting refreshes the list.
     */
    var data: Iterable<T>
        get() = source
        set(value) {
            // A non-pageable value is copied into an ItemListModel, so later changes to the passed
            // collection are not seen.
            @Suppress("UNCHECKED_CAST")
            source = value as? IndexablePageableModel<T> ?: ItemListModel(value.toList())
            // The whole list is redrawn because row count and types may all have changed.
            notifyDataSetChanged()
        }

    /** Matches an item against a search term. */
    fun interface ItemFilter<T> {
        /**
         * Returns true when the item should be kept for the term.
         */
        fun filter(term: String, item: T): Boolean
    }

    /** Matches items whose text (toString) holds the trimmed term, ignoring case; a blank term matches all. */
    fun getDefaultFilter() = ItemFilter<T> { term, item ->
        term.isBlank() || item.toString().contains(term.trim(), ignoreCase = true)
    }

    /** A fixed list of items with no further pages. */
    private class ItemListModel<T>(private val items: List<T>) : IndexablePageableModel<T> {
        /**
         * With both strategies null, no loader rows appear and canPaginateForward and
         * canPaginateBackward are false.
         */
        override val nextPageLoadStrategy: PageLoadStrategy? = null
        override val previousPageLoadStrategy: PageLoadStrategy? = null
        override fun clear() {}
        override fun getCount() = items.size
        /**
         * Out-of-range indexes give null instead of throwing.
         */
        override fun getItem(index: Int) = items.getOrNull(index)
        override fun getItemPosition(item: T) = items.indexOf(item)
        override fun iterator() = items.iterator()
    }

    // Refreshes the whole list unless the post-fetch handler reports the result as handled
    internal fun notifyItemsAdded(result: PaginationResult) {
        // A null handler gives null, which is not true, so the list is refreshed.
        if (postFetchSuccessHandler?.accept(result) != true) {
            notifyDataSetChanged()
        }
    }

    //region Pagination Details

    fun forceRefresh(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // The refresh runs on the adapter's scope, so it stops if that scope is cancelled.
        scope.launch { forceRefreshJob(onSuccess, onError) }
    }

    val dataItemCount: Int get() = source.count()

    val isSourceEmpty: Boolean get() = source.isSourceEmpty

    /**
     * Example: 5 items with a top non-data row give 5, without one give 4, and an empty source
     * gives -1.
     */
    val lastDataItemIndex get() = if (source.count() == 0) -1 else if (hasFirstNonDataItem) source.count() else source.count() - 1

    /**
     * The first data row is 1 when a top non-data row takes position 0; -1 when there is no data.
     */
    val firstDataItemIndex get() = if (source.count() == 0) -1 else if (hasFirstNonDataItem) 1 else 0

    /**
     * Example: with a header, adapter position 3 is data index 2; getAdapterIndex does the
     * reverse.
     */
    fun getDataIndex(adapterIndex: Int) = if (hasFirstNonDataItem) adapterIndex - 1 else adapterIndex

    fun getAdapterIndex(dataIndex: Int) = if (hasFirstNonDataItem) dataIndex + 1 else dataIndex

    val canPaginateForward get() = source.nextPageLoadStrategy != null

    val canPaginateBackward get() = source.previousPageLoadStrategy != null

    /**
     * An empty source has no data rows, and any position outside first to last data index is a
     * non-data row.
     */
    fun isDataItem(position: Int) = dataItemCount > 0 && position >= 0 && position >= firstDataItemIndex && position <= lastDataItemIndex

    // The first page loader only shows while more pages exist but nothing has been loaded yet
    private val isFirstPageLoaderVisible
        get() = (source.nextPageLoadStrategy?.hasMore == true || source.previousPageLoadStrategy?.hasMore == true) && source.count() == 0 && firstPageLoader.hasChildren()

    /**
     * Any one of header, backward loader or first-page loader takes position 0 and shifts data by
     * one.
     */
    val hasFirstNonDataItem get() = hasHeader || source.previousPageLoadStrategy?.hasMore == true || isFirstPageLoaderVisible

    /**
     * While the first-page loader shows, the list has no bottom row, so an empty loading list is
     * just one row.
     */
    val hasLastNonDataItem get() = (hasFooter || source.nextPageLoadStrategy?.hasMore == true) && !isFirstPageLoaderVisible

    val hasHeader get() = header.hasChildren()

    val hasFooter get() = footer.hasChildren()

    /**
     * False when the source has no next-page strategy; isFetchingPrevious works the same way for
     * the previous strategy.
     */
    val isFetchingNext get() = source.nextPageLoadStrategy?.isFetching ?: false

    val isFetchingPrevious get() = source.previousPageLoadStrategy?.isFetching ?: false

    //endregion Pagination Details

    //region Debug

    fun getDebugStringForIndex(index: Int): String = componentBinders.getDebugStringForData(source.getItem(getDataIndex(index)))

    //endregion Debug

    override fun onPropertyChanged(sender: Observable, propertyId: Int) = notifyDataSetChanged()

    /**
     * The two ways a pageable source can be extended: toward earlier or later pages.
     */
    enum class PaginationDirection {
        BACKWARDS,
        FORWARD
    }

    companion object {
        //region Statics

        @JvmStatic
        @JvmOverloads
        fun <T> create(
            scope: CoroutineScope,
            source: IndexablePageableModel<T>,
            context: Context,
            layoutParams: ViewGroup.LayoutParams? = null,
        ): ComponentAdapter<T> {
            // Builds the shared spinner with the same dark colour and size 32 that
            // onCreateViewHolder uses for a second loader row.
            val loadingView = LoadingViewHolder(context).apply {
                setSpinnerColor(SpinnerView.Color.DARK)
                setSpinnerSize(32)
            }

            // When layout params are given, they are set on the spinner view, and a second loader
            // row copies them.
            layoutParams?.run { loadingView.itemView.layoutParams = this }

            return create(scope, source, loadingView)
        }

        /**
         * Uses the given holder as the shared spinner without changing its look.
         */
        @JvmStatic
        fun <T> create(
            scope: CoroutineScope,
            source: IndexablePageableModel<T>,
            spinnerView: RecyclerView.ViewHolder,
        ): ComponentAdapter<T> = ComponentAdapter(scope, source, spinnerView)

        //endregion Statics
    }
}
