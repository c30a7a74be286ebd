/*
 * Extends the base feed screen for a space. It adds a header tinted from the space theme, an
 * optional member-presence avatar bar, an end-of-feed footer, and a floating badge that reads new
 * activity, all caught up, or loading. The badge is updated after a first page is fetched, on
 * resume once any fetch has happened, and when the app returns from the background. After a long
 * absence the feed refreshes fully; after a shorter one it checks for new activity at most once a
 * minute, and loadingLatestActivity holds back badge updates while that check runs. Branding
 * refresh reloads the primary space and updates the filter count shown on the title.
 */
package com.syrino.android.features.feed.screens

import android.content.Intent
import androidx.annotation.CallSuper
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.features.feed.query.SpaceFeedFilter
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.fragments.api.AppBackgroundingListener
import com.syrino.android.utils.sendNavigationCommand
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration

abstract class BaseSpaceFeedFragment : BaseFeedFragment(), SpaceContext, AppBackgroundingListener {
    val headerComponent = ContainerComponent.create()
    val avatarBarComponent = AvatarBarComponent(AvatarBarModel())

    /**
     * True from the start of the new-activity check in onAppResumed until its callback; while
     * true, refreshFeedBadge changes nothing.
     */
    @JvmField var loadingLatestActivity: Boolean = false

    /**
     * -1 means no check has run yet, so the first return from the background runs a check unless
     * the full-refresh branch is taken.
     */
    private var lastActivityCheckMillis = -1L
    /**
     * Set by the first onAfterFetch; onResume leaves the badge alone until then.
     */
    private var feedFetched = false

    open fun getMainSpace(): Space = primarySpaceContext
    /**
     * Looks the space up by the main space's id and yields null when it is not valid, so every
     * caller that uses ?.let skips its work in that case.
     */
    fun getMainSpaceAsOwnableSpace(): OwnableSpace? =
        OwnableSpace.get(getMainSpace().id).let { space -> if (!space.isValid) null else space }

    override val statusBarColor: MNColor get() = primarySpaceContext.theme.headerColor

    open fun shouldShowPresenceBar(): Boolean = false
    open fun showPresenceSeeMoreButton(): Boolean = true

    /**
     * Clearing the footer first means repeated calls leave a single end-of-feed text.
     */
    fun addFeedEndFooter(){
        val feedFooter = feedComponent.model.feedFooter
        feedFooter.clearChildren()
        TextComponent.create(R.string.end_feed, TextStyle.TEXT_STYLE_3_WHITE_ALPHA_40_MEDIUM)
            .apply {
                withMarginsRes(R.dimen.space_xxl, null, R.dimen.ad_medal_top_margin, null)
            }
            .let { component ->
                feedFooter.addChild(component)
            }
    }

    /**
     * The header and primary container are cleared each call, so calling again rebuilds the header
     * instead of stacking copies. The tinted container always comes first and the avatar bar
     * second, only when shouldShowPresenceBar is true.
     */
    fun addHeader(space: OwnableSpace, secondarySpace: NonOwnableSpace = NonOwnableSpace.EMPTY) {
        val feedHeader = feedComponent.model.feedHeader
        feedHeader.clearChildren()
        val primaryHeader = headerComponent
        primaryHeader.clearChildren()
        primaryHeader.setStyle(ContainerComponent.Style.BACKGROUND_COLOR)
        primaryHeader.model.setColorFromThemeHeader(space.theme)
        feedHeader.addChild(primaryHeader)

        if (shouldShowPresenceBar())
            with(avatarBarComponent) {
                model.showSeeMore = showPresenceSeeMoreButton()
                // Presence data changes mark the avatar bar dirty, and monitoring is registered as
                // soon as the presence object is created.
                val viewModel = onCreateMemberPresence().apply {
                    dataChangedHandler = { this@with.model.markDirty() }
                    registerPresenceMonitoring()
                }

                // Collected in the fragment's lifecycle scope, so collection stops when that scope
                // ends; each emitted value sets the bar's busy state.
                lifecycleScope.launch {
                    viewModel.onLoadMoreAvatars.collect { model.markBusy(it) }
                }
                model.dataSource = viewModel
                // Each click listener gets its own MNDebouncer instance.
                model.onAvatarClickListener = MNDebouncer().debouncedBiConsumer { _, avatar ->
                    sendNavigationCommand(NavigateToProfile(avatar.person.id))
                }
                model.onSeeMoreClickListener = MNDebouncer().debouncedConsumer {
                    onSeeMoreClicked()
                }
                withTopPaddingRes(R.dimen.space_m)
                // The status bar is painted after the avatar bar finishes rendering.
                setOnRenderComplete { paintStatusBarIfNeeded() }
                feedHeader.addChild(this)
            }

        // Renders once, after all header children have been added.
        feedHeader.renderAndPopulate()
    }

    open fun onCreateMemberPresence(): MemberPresence = MemberPresence.createForSpace(this.primarySpaceContext.id)
    open fun onSeeMoreClicked() {
        SpaceMembersFragment.create(this.primarySpaceContext).show()
    }

    /**
     * The listener that lists the segments of a space in the drawer: it opens the navigation
     * drawer, which lists the network's spaces and segments itself.
     */
    open fun onSetupDrawerSegmentListener(): (Space) -> Unit = { MBApplication.mainActivity.openDrawer(false) }

    /**
     * The listener that lists the spaces of a parent space in the drawer with one of them
     * selected: given the parent, then the selected space, it opens the navigation drawer.
     */
    open fun onSetupDrawerSpaceListener(): (Space) -> (Space) -> Unit = { { MBApplication.mainActivity.openDrawer(false) } }

    /**
     * Opens the invite screen of the primary space.
     */
    open fun onInviteClicked() {
        FragmentNavigator.showInvite(primarySpaceContext.id)
    }

    open fun launchFeedFilterEditor(spaceFeedFilter: SpaceFeedFilter) {
        FeedQueryFragment.newInstance(primarySpaceContext, null, feedModel, spaceFeedFilter).show()
    }

    // Whether the feed's floating badge is up, so that only a badge the member saw counts as dismissed.
    private fun isFloatingBadgeEnabled(): Boolean = feedComponent.recyclerComponent.model.shouldShowFloatingBadge

    /**
     * Dismissal is tracked only if the badge was showing, but the badge is hidden whenever the
     * main space is valid.
     */
    fun dismissFloatingBadge(){
        getMainSpaceAsOwnableSpace()?.let { space ->
            if(isFloatingBadgeEnabled()) space.feedFeature.trackNewActivityBadgeDismissed()
            feedComponent.hideFloatingBadge()
        }
    }

    /**
     * Checks run in order. A stale feed that is not throttled gets the new-activity badge, and
     * tapping it refreshes the feed. Otherwise noNewActivity true gives all caught up, and
     * anything else dismisses the badge. For example, a check callback with noNewActivity true on
     * a fresh feed shows all caught up, while the same feed from onResume dismisses the badge.
     */
    fun refreshFeedBadge(noNewActivity: Boolean) {
        if(loadingLatestActivity) return
        getMainSpaceAsOwnableSpace()?.let { space ->
            when {
                space.feedFeature.isSpaceFeedStale() &&
                        !space.feedFeature.shouldNewActivityBeThrottled ->
                    feedComponent.showNewActivityBadge(MNAction { feedComponent.refresh() })
                noNewActivity ->
                    feedComponent.showAllCaughtUpBadge()
                else ->
                    dismissFloatingBadge()
            }
        }
    }

    @CallSuper
    override fun onAfterFetch(firstPage: Boolean, count: Int) {
        feedFetched = true
        if (firstPage) {
            // Only the main space's default feed clears the badge and records the displayed feed;
            // other queries go straight to the badge refresh.
            val feedForMainSpace = feedModel.isQueryDefaultSpaceFeed(getMainSpace())
            if (feedForMainSpace) {
                dismissFloatingBadge()
                getMainSpaceAsOwnableSpace()?.feedFeature?.trackDisplayedLatestFeed(feedModel)
            }
            refreshFeedBadge(noNewActivity = false)
        }
    }

    @CallSuper
    override fun onAfterDynamicAdd() {
    }

    @CallSuper
    override fun onAfterDynamicRemove() {
    }

    /**
     * With dataRefreshMinutes at 5, the threshold is 300,000 ms. Being away 400,000 ms refreshes
     * the feed. Being away 30,000 ms with the last check 90 s ago starts a new check, and with the
     * last check 20 s ago nothing happens.
     */
    override fun onAppResumed(backgroundedDurationMillis: Long) {
        when{
            backgroundedDurationMillis > AppConfig.dataRefreshMinutes.toDuration(DurationUnit.MINUTES).inWholeMilliseconds ->
                feedComponent.refresh()
            (System.currentTimeMillis().let { now ->
                    lastActivityCheckMillis < 0 || (now - lastActivityCheckMillis) > ONE_MINUTE_MILLIS
            }) -> {
                // Stamped when the check starts, so checks are spaced by their start times, not
                // their completion.
                lastActivityCheckMillis = System.currentTimeMillis()
                loadingLatestActivity = true
                feedComponent.showLoadingLatestBadge()
                primarySpaceContext.feedFeature.checkFeedForNewActivity(MNAction {
                    loadingLatestActivity = false
                    // noNewActivity true lets a feed that is not stale show all caught up instead
                    // of being dismissed.
                    refreshFeedBadge(noNewActivity = true)
                }, false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Until a fetch has happened the badge has nothing to reflect, so resume leaves it alone.
        if(feedFetched){
            refreshFeedBadge(noNewActivity = false)
        }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        // Runs after base setup, so the feed composite is already configured when the footer is
        // filled.
        addFeedEndFooter()
        // The broadcast carries the updated space's id; only this feed's space refreshes its badge.
        addBroadcastObserver("event:data:feed_update") { FeedHeaderConsumer(this, 1).accept(it) }
    }

    override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)
        paintStatusBarIfNeeded()
        refreshFilterCount()
    }

    override fun refreshBranding(onComplete: MNAction) {
        // Both callbacks call onComplete, so the base branding task finishes either way; only the
        // first also updates the filter count.
        primarySpaceContext.refresh(this, {
                refreshFilterCount()
                onComplete.run()
            }, {
                onComplete.run()
            })
    }

    fun refreshFilterCount(){
        // Can be reached from onUpdateFragmentView or branding refresh before feed setup assigns
        // feedModel, so it returns early then.
        if(!isFeedModelInitialized) return
        (feedModel.query as? SpaceFeedQuery)?.let { query ->
            query.filter?.let { filter ->
                with(filter){
                    // The title's right action shows the filter and sort count; a non-default
                    // filter also scrolls the feed to the top after 500 ms.
                    titleComponent.model.setRightIconIndicator("ID:Primary_Right_Action", filterAndSortCount)
                    if(!isDefault) runWithDelay({ scrollToTop() }, 500L)
                 }
            }
        }
    }

    override fun scrollToTop() {
        feedComponent.scrollToTop()
    }

    /**
     * Only a primary space context that is a Network gets a title component; any other space shows
     * none.
     */
    override fun shouldHaveTitleComponent(): Boolean = primarySpaceContext is Network

    companion object {
        private const val ONE_MINUTE_MILLIS = 60_000L
    }
}
