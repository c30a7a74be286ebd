package com.syrino.android.ui.components.recycler

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.databinding.ComponentRecyclerBinding
import com.syrino.android.extensions.isScrolledToBottom
import com.syrino.android.extensions.isScrolledToTop
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.views.recycler.MNRecyclerView

/**
 * A recycler view driven by a [RecyclerModel]: swipe to refresh, scroll callbacks, an empty-state
 * component shown while the adapter's source is empty, and a floating badge over the list.
 * Adapter, item decorator and empty state are re-applied only when the model marks them dirty.
 */
class RecyclerComponent(model: RecyclerModel) : BaseComponent<RecyclerComponent, RecyclerModel>(model) {

    val binding by AutoComponentViewBinding(this) { ComponentRecyclerBinding.bind(rootView) }

    val recycler: MNRecyclerView
        get() = binding.recyclerView

    /**
     * Kept so the previous decorator can be removed before a new one is added.
     */
    private var appliedItemDecorator: RecyclerView.ItemDecoration? = null
    /**
     * The adapter the empty-state observer is registered on, so it can be unregistered when the
     * adapter changes.
     */
    private var observedAdapter: RecyclerView.Adapter<*>? = null

    /**
     * Re-checks the empty state whenever the adapter's content changes.
     */
    private val emptyStateObserver = object : RecyclerView.AdapterDataObserver() {
        // Item changes and moves keep the count, so only these three can change the empty state.
        override fun onChanged() = updateEmptyStateVisibility()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmptyStateVisibility()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmptyStateVisibility()
    }

    override fun getLayoutResource() = R.layout.component_recycler

    override fun onInitializeLayout(view: View) {
        binding.swipeRefresh.setOnRefreshListener { model.signalOnRefresh() }
        binding.floatingBadge.setOnClickListener { model.signalOnFloatingBadgeClick() }

        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Any other state is passed on with its value, such as dragging or settling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) model.onStopScroll?.run()
                else model.onStartScroll?.accept(newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                model.signalOnScroll(dx, dy)
                // Total distance scrolled from the top, not this frame's delta.
                model.signalOnScrollFromTop(recyclerView.computeVerticalScrollOffset())
            }
        })
    }

    override fun onRenderLayout() {
        // A manager already set is kept when the model has none; a linear one is made only when
        // the list has none at all.
        if (recycler.layoutManager == null || (model.layoutManager != null && recycler.layoutManager !== model.layoutManager)) {
            recycler.layoutManager = model.layoutManager ?: LinearLayoutManager(viewContext)
        }

        recycler.isNestedScrollingEnabled = model.enableNestedScrolling
        recycler.overScrollMode = model.overScrollMode
        model.backgroundResourceId?.let { rootView.setBackgroundResource(it) }

        // Fading edges: style 0 draws none, any other style draws the enabled edges.
        val fading = model.fadingEdgeStyle != 0
        recycler.isVerticalFadingEdgeEnabled = fading && (model.isTopEdgeEnabled || model.isBottomEdgeEnabled)
        recycler.isHorizontalFadingEdgeEnabled = fading && (model.isLeftEdgeEnabled || model.isRightEdgeEnabled)
        // fadingEdgeLength is a dimension resource id, converted to pixels here.
        if (fading) recycler.setFadingEdgeLength(rootView.resources.getDimensionPixelSize(model.fadingEdgeLength))
    }

    override fun onPopulateView() {
        binding.swipeRefresh.isEnabled = model.isSwipeToRefreshEnabled

        if (model.itemDecoratorDirty) {
            appliedItemDecorator?.let { recycler.removeItemDecoration(it) }
            appliedItemDecorator = model.itemDecorator?.also { recycler.addItemDecoration(it) }
            model.markItemDecoratorClean()
        }

        // Also reapplied when the list's adapter was set elsewhere. The observer moves with the
        // adapter, so an old adapter no longer toggles this empty state.
        if (model.adapterDirty || recycler.adapter !== model.adapter) {
            observedAdapter?.unregisterAdapterDataObserver(emptyStateObserver)
            observedAdapter = model.adapter?.also { it.registerAdapterDataObserver(emptyStateObserver) }
            recycler.adapter = model.adapter
            model.markAdapterClean()
        }

        if (model.emptyStateDirty) {
            val component = model.emptyStateComponent
            binding.emptyStateContainer.removeAllViews()
            // createView reuses an existing root view, which is detached from any old parent first.
            val emptyView = component.createView(inflater ?: LayoutInflater.from(viewContext), binding.emptyStateContainer)
            (emptyView.parent as? ViewGroup)?.removeView(emptyView)
            binding.emptyStateContainer.addView(emptyView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                when (model.emptyStateAlignment) {
                    0 -> Gravity.TOP
                    2 -> Gravity.BOTTOM
                    else -> Gravity.CENTER_VERTICAL
                }
            ))
            component.renderAndPopulate()
            model.markEmptyStateClean()
        }
        // Runs on every populate as well as from the observer, which does nothing while there is
        // no view.
        updateEmptyStateVisibility()

        populateFloatingBadge()
    }

    private fun populateFloatingBadge() {
        val badge = binding.floatingBadge
        badge.visibility = if (model.shouldShowFloatingBadge) View.VISIBLE else View.GONE
        if (!model.shouldShowFloatingBadge) return

        badge.setStyle(model.floatingBadgeStyle)
        badge.setTitle(model.floatingBadgeText.get(this))
        badge.toggleSpinner(model.showFloatingBadgeSpinner)
        val icon = model.floatingBadgeIconRes
        if (icon != null) badge.setRightIcon(icon) else badge.clearRightIcon()
    }

    private fun updateEmptyStateVisibility() {
        // With automatic toggling off, the container's visibility is left to the caller.
        if (!hasRootView() || !model.automaticEmptyStateToggle) return

        val empty = model.isAdapterEmpty
        binding.emptyStateContainer.visibility = if (empty) View.VISIBLE else View.GONE
        // A non-scrollable empty state replaces the list, so the list is hidden under it.
        recycler.visibility = if (empty && !model.isEmptyStateScrollable) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Where the current touch went down (0 when none) and whether it has turned into a scroll;
     * kept by ComponentTouchListener (kind 1), which tells scrolls from clicks.
     */
    var touchDownX = 0f
    var touchDownY = 0f
    var isScrolling = false

    fun toggleRecyclerRefreshing(refreshing: Boolean) {
        if (hasRootView()) binding.swipeRefresh.isRefreshing = refreshing
    }

    fun isRecyclerRefreshing(): Boolean = hasRootView() && binding.swipeRefresh.isRefreshing

    /**
     * Pads the empty state down by the height of the list's header row, so that it shows under
     * the header rather than over it.
     */
    fun applyEmptyStatePaddings()
    {
        if (!hasRootView()) return
        // 0 when the adapter is not a ComponentAdapter, or its header has no view or has not been
        // laid out.
        val headerHeight = (model.adapter as? ComponentAdapter<*>)?.header?.rootView?.height ?: 0
        binding.emptyStateContainer.setPadding(0, headerHeight, 0, 0)
    }

    // A list without a view yet, or too short to scroll, is at both edges.
    fun isScrolledToTop(): Boolean = !hasRootView() || recycler.isScrolledToTop

    fun isScrolledToBottom(): Boolean = !hasRootView() || recycler.isScrolledToBottom

    /**
     * Whether the list may take over the touches its children get (to scroll); false leaves the
     * ongoing gesture to the child, e.g. a sideways carousel inside a card.
     */
    fun toggleTouchIntercept(enable: Boolean) {
        // Inverted on purpose: enabling interception means not disallowing it.
        if (hasRootView()) recycler.requestDisallowInterceptTouchEvent(!enable)
    }

    /**
     * Keeps the sunk-edge look (items shrink and fade toward the list's edges) while the list scrolls.
     */
    fun applySunkEdges() {
        // Each call adds another listener, so call it once per list.
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Later scrolls pass false for isFirst and for the whole-screen flag.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = applySunkEdges(false, false)
        })
    }

    fun applySunkEdges(isFirst: Boolean, applyToWholeScreen: Boolean) {
        if (hasRootView()) AnimationHelper.applySunkEdges(recycler, isFirst, applyToWholeScreen)
    }
}
