/*
 * Hosts the drawer's ViewPager2 and keeps the shown page in step with network and onboarding
 * state. refreshDrawer runs on resume, on view updates and when the drawer closes. It reloads the
 * adapter, then shows the switcher while external onboarding is active, keeps the current page if
 * its context is still valid, and otherwise falls back to the network menu. Selecting a page
 * slides the main container out for the switcher while the drawer is open and back in otherwise,
 * then refreshes that page. The adapter is only set in onViewCreated, so refreshDrawer and
 * switchToPage need the view to exist first.
 */
package com.syrino.android.features.drawer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.databinding.DrawerFragmentBinding
import com.syrino.android.features.drawer.constants.DrawerPage
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber

class DrawerHostFragment : MBFragment(), DrawerHost, DisableSpaceContext {
    /**
     * Binds the existing view on every access, so it works only while a view exists, from
     * onViewCreated until onDestroyView.
     */
    private val binding get() = DrawerFragmentBinding.bind(requireView())
    private lateinit var adapter: DrawerHostAdapter
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // The switcher pushes the container aside only while the drawer is open; any selection
            // with the drawer closed slides it back in.
            if (MBApplication.mainActivity.isDrawerOpen()) {
                when (adapter.getDrawerPage(position)) {
                    DrawerPage.SWITCHER_MENU ->
                        MBApplication.mainActivity.slideOutContainer()

                    else ->
                        MBApplication.mainActivity.slideInContainer()
                }
            } else {
                MBApplication.mainActivity.slideInContainer()
            }

            // Runs after the slide, so every selection also refreshes the newly shown page.
            refreshCurrentPage()
        }
    }

    //region OVERRIDES
    override fun getDrawerWidth() = binding.container.width

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.drawer_fragment,
        container,
        false
    )

    override fun onDestroyView() {
        // Removed before the view goes so the pager stops calling back into this fragment;
        // onViewCreated registers it again.
        binding.container.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        refreshDrawer()
    }

    override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)
        refreshDrawer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The empty listener makes the root clickable, so touches on it stop here instead of
        // reaching views beneath.
        view.setOnClickListener {}

        adapter = DrawerHostAdapter(this)
        binding.container.adapter = adapter
        binding.container.registerOnPageChangeCallback(pageChangeCallback)

        // With no current network the adapter is empty, and this returns without selecting
        // anything.
        switchToPage(DrawerPage.NETWORK_MENU)

        // On close, the drawer refreshes and the current screen repaints its status bar. On open,
        // the keyboard is hidden and the visible drawer page paints it instead.
        MBApplication.mainActivity.addDrawerEventListener(object : MainActivity.DrawerEventListener {
            override fun onDrawerClosed() {
                Timber.d("Drawer Closed")
                refreshDrawer()
                FragmentNavigator.currentFragment?.paintStatusBarIfNeeded()
            }

            override fun onDrawerOpened() {
                AppUtil.hideKeyboard()
                adapter.getItem(binding.container.currentItem)?.paintStatusBarIfNeeded()
                Timber.d("Drawer Opened")
            }
        })
    }
    //endregion

    //region DISPATCHERS
    fun refreshDrawer() {
        Timber.d("Refreshing Drawer")
        // Reloads first so itemCount and getItem match the current network before a page is
        // chosen.
        adapter.notifyDataSetChanged()

        if (ExternalOnboarding.isActive()) {
            Timber.d("Onboarding is Active. Switching to Network Switcher Menu")
            switchToPage(DrawerPage.SWITCHER_MENU)
            return
        }

        val page = adapter.getItem(binding.container.currentItem)
        // A null page from an empty adapter, or a stale context, falls through to the network
        // menu.
        if (page != null && page.isContextValid) {
            refreshCurrentPage()
            return
        }

        Timber.d("Context Invalid. Switching to Network Menu")
        switchToPage(DrawerPage.NETWORK_MENU)
    }
    //endregion

    //region DRAWER HOST
    override fun closeDrawer() {
        Timber.d("Close Drawer Requested")
        MBApplication.mainActivity.closeDrawer(true)
        // Restores the container, which the switcher page may have slid out.
        MBApplication.mainActivity.slideInContainer()
    }

    override fun switchToPage(page: DrawerPage) {
        Timber.d("Switch To Page: %s", page.getDebugName())

        // There is nothing to select while no network is current.
        if (adapter.itemCount <= 0) return

        // Checked before the position changes. ViewPager2 fires no page-selected callback when
        // currentItem is set to the item already shown, so that case refreshes here instead. For
        // example, with one page, a request for SWITCHER_MENU sets position 0 again and relies on
        // this branch.
        val shouldRefreshExistingPage = adapter.getDrawerPage(binding.container.currentItem) == page
        binding.container.currentItem = adapter.getPagePosition(page)

        if (shouldRefreshExistingPage) {
            refreshCurrentPage()
        }
    }
    //endregion

    //region HELPERS
    private fun refreshCurrentPage() {
        // Null while the adapter is empty, and then no page is refreshed.
        val page = adapter.getItem(binding.container.currentItem)
        Timber.d("Refreshing Page: %s", page)
        page?.updateViewWhenReady()
    }
    //endregion
}
