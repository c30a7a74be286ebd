package com.syrino.android.app.component.viewpager

import com.google.android.material.tabs.TabLayoutMediator
import com.syrino.android.app.callbacks.MNConsumer

/**
 * Keeps a tab strip and a view pager in step: selecting a tab turns the page and turning the page
 * selects the tab. The tabs are built by the configuration strategy each time the pages change.
 */
class ViewPagerTabLayoutDriver(
    private val tabLayoutComponent: TabLayoutComponent,
    private val viewPagerComponent: ViewPagerComponent,
) {
    /**
     * The default strategy gives the tabs no text or icon; set a strategy before populate for
     * labelled tabs.
     */
    private var tabConfigurationStrategy = TabLayoutMediator.TabConfigurationStrategy { _, _ -> }
    private var mediator: TabLayoutMediator? = null

    init {
        // The link is dropped when the pager's view goes, so no old view is held.
        viewPagerComponent.viewAttachedListeners.add(MNConsumer { attached -> if (!attached) onDetachedFromWindow() })
    }

    fun setTabConfigurationStrategy(strategy: TabLayoutMediator.TabConfigurationStrategy) {
        tabConfigurationStrategy = strategy
    }

    /** Links the two views again, building the tabs for the current pages; needs both views. */
    fun populate() {
        // This does nothing until both views exist, so call it again once they do.
        val tabLayout = tabLayoutComponent.tabLayout ?: return
        val viewPager = viewPagerComponent.viewPagerLayout ?: return
        // The old link is detached first, so two mediators never drive the same views.
        mediator?.detach()
        mediator = TabLayoutMediator(tabLayout, viewPager, tabConfigurationStrategy).also { it.attach() }
    }

    fun onDetachedFromWindow() {
        mediator?.detach()
        mediator = null
    }
}
