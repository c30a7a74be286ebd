/*
 * Hosts the back stack of one non-feed bottom tab and picks its first screen from the TabTarget
 * that create stores in the fragment's arguments.
 */
package com.syrino.android.app.navigation.bottom.containers

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.features.profile.screens.YourProfileFragment
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.extensions.withArgs

/**
 * The container of a bottom tab other than the main one; it starts with the tab's own screen.
 */
class TabContainerFragment : ContainerFragment()
{
    companion object
    {
        private const val ARGUMENT_TAB_TARGET = "tab_target"

        fun create(target: MainFragment.TabTarget): TabContainerFragment =
            TabContainerFragment().withArgs { put(ARGUMENT_TAB_TARGET, target) }
    }

    /**
     * The target is read from the arguments on every access and falls back to CONVERSATIONS when
     * none is stored.
     */
    val tabTarget: MainFragment.TabTarget
        get() = getArgumentSafe(ARGUMENT_TAB_TARGET, MainFragment.TabTarget.CONVERSATIONS)

    /**
     * MAIN_FEED gives null because TabAdapter builds that page as a MainContainerFragment and
     * never calls create for it.
     */
    override fun getInitialFragment(): InitialFragment? = when (tabTarget)
    {
        MainFragment.TabTarget.CONVERSATIONS -> InitialFragment(ConversationListFragment())
        // The search is scoped to the id of the network that is current when this runs.
        MainFragment.TabTarget.SEARCH -> InitialFragment(SearchFragment.create(Network.current().id, ""))
        MainFragment.TabTarget.NOTIFICATION -> InitialFragment(NotificationFragment.create())
        MainFragment.TabTarget.PROFILE -> InitialFragment(YourProfileFragment())
        MainFragment.TabTarget.MAIN_FEED -> null
    }
}
