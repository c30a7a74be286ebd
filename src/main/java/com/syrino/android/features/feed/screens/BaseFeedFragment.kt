/*
 * Provides a base screen that shows one cached feed, with an optional title on top. During setup
 * it parses arguments, gets or creates a feed instance for the query the subclass supplies, and
 * routes that feed's fetch and dynamic add and remove events to overridable hooks. It then adds
 * the configured feed composite as the body and attaches the title component when the screen wants
 * one. Scroll checks and host calls from FeedScreenHost go through the feed composite and the
 * title model. Fragment results reach handlers registered by request id, and each handler runs
 * once.
 */
package com.syrino.android.features.feed.screens

import android.content.Intent
import androidx.annotation.CallSuper
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.feed.shared.FeedModel
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import feed.handlers.ScrollDispatchConsumer
import timber.log.Timber
import java.io.Serializable

/**
 * Base class for feed screens
 */
abstract class BaseFeedFragment : FullComponentFragment(), FeedScreenHost {
    /**
     * feedModel is assigned only in onSetupFeedComponent, and reading the lateinit property before
     * that throws, so callers check this first.
     */
    val isFeedModelInitialized get() = ::feedModel.isInitialized

    val titleComponent = TitleComponent(TitleModel())
    val feedComponent = FeedComposite(FeedModel())

    lateinit var feedModel: FeedInstance
    /**
     * Taken from the returned feed instance, not from the object onCreateFeedQuery built, so it
     * holds whatever query the cached instance carries.
     */
    lateinit var feedQuery: FeedQuery

    /**
     * Keyed by request id: registering an id again replaces its handler, and onFragmentResult
     * removes a handler after one call.
     */
    private val fragmentResultHandlers = mutableMapOf<String, MNBiConsumer<String, Serializable?>>()
    /**
     * This listener is detached from the main activity in onPause; on close it calls
     * shouldHaveTitleComponent.
     */
    private val drawerEventListener = object: MainActivity.DrawerEventListener {
        override fun onDrawerOpened() {
        }

        override fun onDrawerClosed() {
            shouldHaveTitleComponent()
        }
    }

    override fun canBodyScroll(): Boolean = false

    /**
     * The composite answers with the standard vertical direction sign: 1 asks about moving further
     * down, -1 further up.
     */
    override fun canScrollDown(): Boolean = feedComponent.canScrollVertically(1)

    override fun canScrollUp(): Boolean = feedComponent.canScrollVertically(-1)

    override val hostTitle: TitleModel get() = titleComponent.model

    /**
     * Passed unchanged to the feed model's emptyStateAlignment during feed setup; subclasses
     * override it to pick another alignment.
     */
    open fun getEmptySpaceAlignment(): Int = 1

    /**
     * Override to indicate the logical query for this host screen
     */
    abstract fun onCreateFeedQuery(): FeedQuery

    /**
     * Override to create a custom component when the query has no results
     *
     * Or see [FeedModel.emptyStateComponent] for other options
     */
    open fun onCreateEmptyFeedComponent(): BaseComponent<*, *> = ContainerComponent(ContainerModel())

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        // A result whose id has no handler is dropped. The handler runs before removal, so if it
        // registers the same id again during accept, that new registration is removed as well.
        if (fragmentResultHandlers.containsKey(requestId)) {
            Timber.d("Forwarding Request Result [$requestId] to Registered Handler")
            fragmentResultHandlers[requestId]?.accept(requestId, result)
            fragmentResultHandlers.remove(requestId)
        }
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, so the drawer listener never outlives the visible screen.
        MBApplication.mainActivity.removeDrawerEventListener(drawerEventListener)
    }

    /**
     * Use this method to fetch/refresh additional data on an outside source
     */
    @CallSuper
    open fun onRegisterRefreshTask(executor: ParallelExecutor) {
        // The task ends when refreshBranding calls onComplete. The default calls it at once, so
        // subclasses that override refreshBranding decide how long this task runs.
        executor.addTask(ParallelExecutor.ParallelTask("Refresh Branding", true) { onComplete, _ -> refreshBranding(onComplete) })
    }

    /**
     * Override to fetch any necessary model references
     */
    open fun onParseArguments() {
    }

    @CallSuper
    open fun onRefreshComplete() {
        // Refreshes the title first, then asks the current network to fetch live spaces and
        // progress on behalf of this fragment.
        refreshHostTitle()
        Network.current().onlineLiveSpaces.fetch(this)
        Network.current().talriNor.fetchProgress(this)
    }

    /**
     * Called to refresh the title component
     */
    open fun onRefreshTitleComponent() {
        // The title model is marked dirty only when the screen keeps a title component, so screens
        // without one do no work here.
        if (shouldHaveTitleComponent()) titleComponent.model.markDirty()
    }

    @CallSuper
    override fun onSetupComponents() {
        // Arguments are parsed first so that onCreateFeedQuery, called during feed setup, can rely
        // on them; feedModel is set before title setup and title refresh run.
        onParseArguments()

        onSetupFeedComponent()
        onSetupTitleComponent()
        onRefreshTitleComponent()
    }

    @CallSuper
    open fun onSetupFeedComponent() {
        // Get or create a feed from the cache using the query
        val feed: FeedInstance = Feed.getOrCreateFeedInstance(onCreateFeedQuery())

        // getOrCreateFeedInstance can hand back a cached instance, so the listeners below replace
        // any set by an earlier screen on the same feed.
        feedQuery = feed.query
        feed.setOnAfterFetchListener(MNBiConsumer { firstPage, count -> onAfterFetch(firstPage, count) })
        feed.setOnAfterDynamicAddListener(MNAction { onAfterDynamicAdd() })
        feed.setOnAfterDynamicRemoveListener(MNAction { onAfterDynamicRemove() })

        feedModel = feed

        /****************
         * Sets Default Feed Properties in Composite
         ****************/
        with(feedComponent) {
            // The Feed Model
            model.feedHost      = this@BaseFeedFragment
            // Read after feedModel is assigned above, since reading the lateinit property earlier
            // would throw.
            model.feedModel     = this@BaseFeedFragment.feedModel

            // The "No Results" component
            model.emptyStateComponent = onCreateEmptyFeedComponent()
            model.emptyStateAlignment = getEmptySpaceAlignment()

            // Allows for a custom data refresh with specific callbacks
            model.setOnHardRefreshListener { feed, onContinue -> FeedCallbackConsumer(this@BaseFeedFragment, 2).accept(feed, onContinue) }

            // Each scroll of the feed is handed to onScroll with its offsets.
            model.setOnScrollListener { recycler, dx, dy -> ScrollDispatchConsumer(this@BaseFeedFragment, 3).accept(recycler, dx, dy) }
            // Added once per setup pass as the body of the fragment.
            addBodyComponent(this)
        }
    }

    @CallSuper
    open fun onSetupTitleComponent() {
        // Screens that return false skip both model configuration and attaching, so the title
        // never appears for them.
        if (!shouldHaveTitleComponent()) return
        with(titleComponent) {
            model.configureFor(this@BaseFeedFragment)
            attachToFragment(this@BaseFeedFragment)
        }
    }

    override fun onStop() {
        // The feed is told it stopped before the fragment's own stop handling runs.
        feedComponent.notifyFeedStopped()
        super.onStop()
    }

    override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)
        // Redraws only the cards that are on screen, after the base view update finishes.
        feedComponent.rerenderVisibleCards()
    }

    open fun shouldHaveTitleComponent() = true

    /**
     * Completes at once, so the branding task registered in onRegisterRefreshTask finishes
     * immediately unless a subclass overrides this.
     */
    override fun refreshBranding(onComplete: MNAction)           = onComplete.run()
    override fun refreshHostTitle()                              = onRefreshTitleComponent()
    open fun onAfterDynamicAdd()                                = Unit
    open fun onAfterDynamicRemove()                             = Unit
    open fun onAfterFetch(firstPage: Boolean, count: Int)       = Unit
    open fun onScroll(dx: Int, dy: Int)                         = Unit

    override fun registerHostFragmentResultHandler(
        requestId: String,
        callback: MNBiConsumer<String, Serializable?>
    ) {
        Timber.d("Registering Request Callback Handler: $requestId")
        // Overwrites any handler already stored under the same id.
        fragmentResultHandlers[requestId] = callback
    }

    override fun setHostBackgroundColor(color: Int) {
        setBackgroundColor(color)
    }

    override fun setHostBackgroundImage(url: String) {
        // Only logs a warning; the background is left as it is.
        Timber.w("Unsupported operation: Invoked setHostBackgroundImage for ${javaClass}")
    }

    override fun toggleHostScrollIntercept(enable: Boolean) {
        feedComponent.toggleScrollIntercept(enable)
    }
}
