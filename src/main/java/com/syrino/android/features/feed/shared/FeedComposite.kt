/*
 * Builds the feed screen as a composite around one RecyclerComponent. onSetupComponents registers
 * this composite as the change listener of model.feedModel and builds a ComponentAdapter over that
 * collection, with a header, a first-page loader and a footer. It then configures the recycler
 * model with the adapter, a LinearLayoutManager, the empty-state values and the scroll and refresh
 * listeners. Item change callbacks translate data indexes into adapter positions. The badge
 * helpers change fields on the recycler model and then call markDirty. componentAdapter and
 * layoutManager are lateinit, so anything that uses them must run after onSetupComponents.
 */
package com.syrino.android.features.feed.shared

import app.actions.DispatchConsumer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.DynamicIndexablePageableModel
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.feed.decorations.FeedDecoration
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.views.StickyToastView
import feed.handlers.HideBadgeCoroutine
import feed.handlers.ScrollDispatchConsumer
import kotlinx.coroutines.launch
import listeners.FeedScrollOffsetListener

class FeedComposite(
    model: FeedModel
) : BaseCompositeComponent<FeedComposite, FeedModel>(model),
    DynamicIndexablePageableModel.ChangeListener<FeedCard>
{
    // region Fields
    internal val recyclerComponent: RecyclerComponent = RecyclerComponent(RecyclerModel())
    /**
     * Assigned only in onSetupComponents. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var componentAdapter: ComponentAdapter<FeedCard>
    /**
     * Read only by rerenderVisibleCards, to find which rows are on screen.
     */
    private lateinit var layoutManager: LinearLayoutManager
    // endregion

    val isRefreshing: Boolean get() = recyclerComponent.isRecyclerRefreshing()

    /**
     * Follows the RecyclerView sign convention. For example, canScrollVertically(-1) returns false
     * when the list is already at its top.
     */
    fun canScrollVertically(direction: Int): Boolean = recyclerComponent.recycler.canScrollVertically(direction)

    // region Lifecycle: Dispatches
    override fun onSetupComponents()
    {
        // region TASK: Setup FeedModel change listener
        model.feedModel.attachDynamicChangeListener(this)
        // endregion

        // region TASK: Setup ComponentAdapter
        componentAdapter = ComponentAdapter.create(
            MBApplication.mainActivity.lifecycleScope,
            model.feedModel,
            rootView.context
        )
            .apply {
                // Register Card Binders
                FeedBinder.registerAllBinders(this@FeedComposite.model.feedHost, componentBinders)

                // Set Header Component
                header = this@FeedComposite.model.feedHeader

                // Create "Loading Latest" Toast View Component
                firstPageLoader.run {
                    // Clears the loader first so that the toast added below is its only child.
                    clearChildren()

                    // The run block returns the ViewComponent that wraps the toast, and that
                    // component is what gets added, not the bare view.
                    addChild(StickyToastView(this@FeedComposite.viewContext).run {
                        val spinnerComponent = ViewComponent(this)
                        spinnerComponent.withVerticalMarginRes(R.dimen.margin_half)
                        spinnerComponent.setHorizontalAlignment(1)

                        (spinnerComponent.wrappedView as StickyToastView).run {
                            setTitle(this@FeedComposite.resolveString(R.string.loading_feed_notification).uppercase())
                            toggleSpinner(true)
                            // ifDarkLight chooses between the two styles according to the current
                            // theme.
                            setStyle(ifDarkLight(StickyToastView.Style.DARK, StickyToastView.Style.DEFAULT))
                        }

                        spinnerComponent
                    })
                }

                // Set Footer Component
                footer = this@FeedComposite.model.feedFooter
            }
        // endregion

        // region TASK: Initialize LayoutManager
        layoutManager = LinearLayoutManager(rootView.context)
        // endregion

        // region TASK: Setup Recycler Component
        recyclerComponent.model.also {
            // The adapter and layout manager must be set before addComponent is called below, or
            // the recycler has nothing to show.
            it.adapter = componentAdapter
            it.layoutManager = layoutManager
            it.itemDecorator = FeedDecoration(model.feedModel)
            it.emptyStateComponent = model.emptyStateComponent
            it.emptyStateAlignment = model.emptyStateAlignment
            // With the percent flag below set, the limit of 100 is read as a percentage rather
            // than a pixel count.
            it.topScrollTriggerLimit = FeedModel.SCROLL_THRESHOLD_LIMIT
            it.topScrollTriggerAsPercent = true
            it.enableNestedScrolling = true
            it.setOnScrollFromTopListener(FeedScrollOffsetListener(this, 1))
            // A new ScrollDispatchConsumer is created for each scroll event, rather than one being
            // kept and reused.
            it.setOnScrollListener { recycler, dx, dy -> ScrollDispatchConsumer(this, 0).accept(recycler, dx, dy) }
            it.setOnRefreshListener { recycler -> DispatchConsumer(recyclerComponent, this, 12).accept(recycler) }
        }
        // Added only after its model is fully configured.
        addComponent(recyclerComponent)
        // endregion
    }

    override fun onItemAdded(item: FeedCard?, index: Int)
    {
        // The adapter also holds header, loader and footer rows, so a data index has to go through
        // getAdapterIndex before the adapter is notified.
        componentAdapter.notifyItemInserted(
            /*index*/ componentAdapter.getAdapterIndex(index)
        )
    }

    override fun onItemRefresh(index: Int)
    {
        componentAdapter.notifyItemChanged(
            /*index*/ componentAdapter.getAdapterIndex(index)
        )
    }

    override fun onItemRemoved(index: Int)
    {
        componentAdapter.notifyItemRemoved(
            /*index*/ componentAdapter.getAdapterIndex(index)
        )
    }

    /**
     * Keeps the current cards when pending cards are waiting to be unlocked. Otherwise it empties
     * the collection and then reloads.
     */
    override fun onCollectionStale()
    {
        // Only clear and refresh if we don't have pending cards available to unlock
        if (model.feedModel.hasPendingCards) { return }

        model.feedModel.clear()
        // Runs after clear, so the refresh starts from an empty collection.
        refresh()
    }

    override fun onRenderLayout()
    {
        recyclerComponent.renderLayout()
    }

    override fun onPopulateView()
    {
        recyclerComponent.populateView()
    }
    // endregion

    // region Internal Helpers
    fun scrollToTop(shouldScrollSmoothly: Boolean = false)
    {
        // Both branches go to adapter position 0. That position may be the header row rather than
        // the first card.
        recyclerComponent.recycler.run {
            if (shouldScrollSmoothly) {
                smoothScrollToPosition(/*position*/ 0)
            } else {
                scrollToPosition(/*position*/ 0)
            }
        }
    }
    // endregion

    // region Public Helpers
    fun refresh()
    {
        // Signals a refresh through the recycler model, the same model that carries the
        // pull-to-refresh listener.
        recyclerComponent.model.signalOnRefresh()
    }

    /** Re-binds every visible data item of the feed. */
    fun rerenderVisibleCards()
    {
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        val lastPosition = layoutManager.findLastVisibleItemPosition()

        // Both ends of the range are inclusive. For example, if positions 2 to 5 are visible, four
        // positions are checked.
        for (i in firstPosition..lastPosition) {
            // Skips header, loader and footer rows, so only card rows are re-bound.
            if (!componentAdapter.isDataItem(/*adapterIndex*/ i)) { continue }

            componentAdapter.notifyItemChanged(/*adapterIndex*/ i)
        }
    }

    fun showLoadingLatestBadge()
    {
        recyclerComponent.model.apply {
            // Shows a spinner and does not schedule a hide, unlike showAllCaughtUpBadge.
            floatingBadgeText = MNString.fromStringRes(R.string.loading_feed_notification).withUpperCase()
            showFloatingBadgeSpinner = true
            shouldShowFloatingBadge = true
            // Called once after every field is set, so a single redraw picks up all the changes
            // together.
            markDirty()
        }
    }

    fun notifyFeedStopped()
    {
        componentAdapter.clearLoadingFlags()
    }

    /** Shows the "All caught up" floating badge. */
    fun showAllCaughtUpBadge()
    {
        recyclerComponent.model.apply {
            floatingBadgeText = MNString.fromStringRes(R.string.feed_floating_badge_all_caught_up)
                .withUpperCase()
            showFloatingBadgeSpinner = false
            shouldShowFloatingBadge = true
            markDirty()
        }

        // HideBadgeCoroutine runs in this component's lifecycleScope, so it is cancelled together
        // with that scope.
        lifecycleScope.launch { HideBadgeCoroutine(this@FeedComposite).run() }
    }

    /** Shows the "New Activity" floating badge, calling [onClick] when it is tapped. */
    fun showNewActivityBadge(onClick: MNAction)
    {
        recyclerComponent.model.apply {
            floatingBadgeText = MNString.fromStringRes(R.string.new_activity).withUpperCase()
            floatingBadgeIconRes = R.drawable.ic_new_activity_white
            floatingBadgeClickHandler = onClick
            shouldShowFloatingBadge = true
            markDirty()
        }
    }

    /** Hides the currently displayed floating badge. */
    fun hideFloatingBadge()
    {
        recyclerComponent.model.apply {
            // Only the visibility flag is cleared. The text, icon and click handler remain on the
            // model.
            shouldShowFloatingBadge = false
            markDirty()
        }
    }

    fun toggleScrollIntercept(enable: Boolean)
    {
        recyclerComponent.toggleTouchIntercept(/*enable*/ enable)
    }

    /** Copies the empty state settings of the [FeedModel] onto the recycler. */
    fun refreshEmptyState()
    {
        recyclerComponent.model.apply {
            // onSetupComponents copies these values only once, so this must be called for later
            // changes on FeedModel to reach the recycler.
            emptyStateComponent = this@FeedComposite.model.emptyStateComponent
            emptyStateAlignment = this@FeedComposite.model.emptyStateAlignment
            markDirty()
        }
    }

    fun notifyHeaderUpdated()
    {
        // Reapplies the empty-state paddings, which lets them adjust after the header has changed.
        recyclerComponent.applyEmptyStatePaddings()
    }
    // endregion

    companion object
}
