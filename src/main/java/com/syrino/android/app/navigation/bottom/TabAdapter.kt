/*
 * Supplies the five ViewPager2 pages of the main screen, one per TabTarget in ordinal order. The
 * feed page is a MainContainerFragment, and every other page is a TabContainerFragment built for
 * its target. The adapter also keeps the drawn tab objects, which stay null until their setters
 * run.
 */
package com.syrino.android.app.navigation.bottom

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.bottom.containers.TabContainerFragment

/**
 * The pages of the main screen, one container per bottom tab (main, chat, search,
 * notifications, profile), and the tabs drawn for them once the tab bar is set up.
 */
class TabAdapter(mainFragment: MainFragment) : FragmentStateAdapter(mainFragment)
{
    var mainTab: MainTab? = null
        private set
    var conversationsTab: ChatTab? = null
        private set
    var searchTab: SearchTab? = null
        private set
    var notificationTab: NotificationsTab? = null
        private set
    var profileTab: ProfileTab? = null
        private set

    /**
     * The list follows page order and skips tabs that are not set yet, so it is empty before
     * set-up.
     */
    val tabs: List<BottomNavigationTab>
        get() = listOfNotNull(mainTab, conversationsTab, searchTab, notificationTab, profileTab)

    fun setMainTab(tab: MainTab) { mainTab = tab }

    fun setConversationsTab(tab: ChatTab) { conversationsTab = tab }

    fun setSearchTab(tab: SearchTab) { searchTab = tab }

    fun setNotificationTab(tab: NotificationsTab) { notificationTab = tab }

    fun setProfileTab(tab: ProfileTab) { profileTab = tab }

    /**
     * There is one page per TabTarget, so adding a target adds a page.
     */
    override fun getItemCount(): Int = MainFragment.TabTarget.values().size

    /**
     * The position indexes TabTarget values directly, so page 1 is CONVERSATIONS. A position
     * outside 0..4 throws.
     */
    override fun createFragment(position: Int): Fragment =
        when (val target = MainFragment.TabTarget.values()[position])
        {
            MainFragment.TabTarget.MAIN_FEED -> MainContainerFragment()
            else -> TabContainerFragment.create(target)
        }
}
