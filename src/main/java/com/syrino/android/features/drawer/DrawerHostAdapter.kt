/*
 * Supplies ViewPager2 with drawer page fragments. The page list is empty when Network.hasCurrent()
 * is false; otherwise it holds the single lazily built switcher page. Both fragments are built
 * once and then reused. Lookups for positions the list does not hold fall back to the navigation
 * page. Page hashCodes map positions to DrawerPage values and view types.
 */
package com.syrino.android.features.drawer

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.drawer.constants.DrawerPage
import com.syrino.android.features.drawer.pages.BasePageFragment
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment
import com.syrino.android.features.drawer.pages.SwitcherPageFragment

class DrawerHostAdapter(
    host: DrawerHostFragment,
) : FragmentStateAdapter(host) {
    private val switcherPage: Lazy<SwitcherPageFragment> = lazy {
        SwitcherPageFragment.newInstance(host)
    }

    val navigationPage: Lazy<NavigationDrawerFragment> = lazy {
        NavigationDrawerFragment.newInstance(host)
    }

    // Re-evaluated on every access so the list empties whenever there is no current network
    private val pages: List<BasePageFragment>
        get() = when {
            !Network.hasCurrent() -> emptyList()
            else -> _pages.value
        }

    private val _pages = lazy {
        listOf<BasePageFragment>(
            switcherPage.value,
        )
    }

    override fun createFragment(position: Int): Fragment {
        // Any position the list does not hold, including every position while it is empty, gets
        // the navigation fragment.
        return pages.getOrNull(position) ?: navigationPage.value
    }

    fun getDrawerPage(position: Int): DrawerPage {
        // A missing page maps to 0, which resolves to NETWORK_MENU unless the switcher's hashCode
        // is 0. Reading switcherPage.value here creates that fragment if it does not exist yet.
        return when (pages.getOrNull(position)?.hashCode() ?: 0) {
            switcherPage.value.hashCode() -> DrawerPage.SWITCHER_MENU
            else -> DrawerPage.NETWORK_MENU
        }
    }

    fun getItem(position: Int): BasePageFragment? {
        return pages.getOrNull(position)
    }

    /**
     * Zero while no network is current, so the pager shows no pages.
     */
    override fun getItemCount() = pages.size

    override fun getItemViewType(position: Int): Int {
        return pages.getOrNull(position)?.hashCode() ?: 0
    }

    /**
     * Both pages map to position 0, since the list never holds more than one entry.
     */
    fun getPagePosition(page: DrawerPage): Int {
        return when (page) {
            DrawerPage.SWITCHER_MENU,
            DrawerPage.NETWORK_MENU,
            -> 0
        }
    }

    companion object
}
