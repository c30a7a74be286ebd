package com.syrino.android.features.feed.shared

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class FeedModel : BaseComponentModel<FeedModel>()
{
    // region Constants
    companion object {
        /**
         * Percentage limit applied to the recycler's top scroll trigger.
         */
        const val SCROLL_THRESHOLD_LIMIT: Int = 100
        /**
         * 100 / 5 = 20, the percentage at which the feed counts as scrolled away from the top.
         */
        const val SCROLL_THRESHOLD_PERCENT: Int = SCROLL_THRESHOLD_LIMIT / 5
    }
    // endregion

    // region Fields
    private var scrollListener: MNTriConsumer<RecyclerModel, Int, Int>? = null

    /** Whether the last value passed to [signalOnScrolledFromTop] reached [SCROLL_THRESHOLD_PERCENT]. */
    var hasScrolledFromTop = false
        private set
    private var scrolledFromTopListener: MNBiConsumer<FeedModel, Boolean>? = null

    /** Listener notified by [signalHardRefresh]. */
    private var hardRefreshListener: MNBiConsumer<FeedModel, MNAction>? = null

    /**
     * Defaults to the no-op host so the feed can be built before a real host is assigned.
     */
    var feedHost: FeedScreenHost = FeedScreenHost.EMPTY

    /** The feed instance whose cards are displayed. */
    var feedModel: FeedInstance = FeedInstance.empty()

    /** The header displayed above the cards in the feed. */
    var feedHeader: ContainerComponent = ContainerComponent(ContainerModel())

    /** The footer displayed below the last card in the [FeedComposite]. */
    var feedFooter: ContainerComponent = ContainerComponent(ContainerModel())

    var showFeedUpdateAlerts: Boolean = true

    var emptyStateComponent: BaseComponent<*, *> = ContainerComponent(ContainerModel())

    var emptyStateAlignment: Int = 1
    // endregion

    // region Callback signals
    fun signalHardRefresh(onContinue: MNAction)
    {
        // If no listener is set, onContinue is never run, so callers cannot rely on it to proceed.
        hardRefreshListener?.accept(this, onContinue)
    }

    fun signalOnScrolledFromTop(value: Int)
    {
        // Recomputed on every call, so scrolling back below 20 resets the flag to false and
        // listeners are told each time.
        hasScrolledFromTop = value >= SCROLL_THRESHOLD_PERCENT
        scrolledFromTopListener?.accept(this, hasScrolledFromTop)
    }

    fun signalScroll(recyclerModel: RecyclerModel, deltaX: Int, deltaY: Int)
    {
        scrollListener?.accept(recyclerModel, deltaX, deltaY)
    }
    // endregion

    // region Listener Signal Setters
    fun setOnHardRefreshListener(listener: MNBiConsumer<FeedModel, MNAction>?)
    {
        hardRefreshListener = listener
    }

    fun setOnScrollListener(listener: MNTriConsumer<RecyclerModel, Int, Int>): FeedModel = apply {
        this.scrollListener = listener
    }

    fun setOnScrolledFromTopListener(listener: MNBiConsumer<FeedModel, Boolean>?)
    {
        scrolledFromTopListener = listener
    }
    // endregion
}
