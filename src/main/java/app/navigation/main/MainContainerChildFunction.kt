/*
 * Bundles several main-container actions behind one no-argument function selected by an integer
 * mode. Some modes report whether a tab screen still needs showing. Others build a screen, pass it
 * to the container and return it, so callers of check modes cast the result to Boolean.
 */
package app.navigation.main

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.extensions.isCurrentNetwork
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import kotlin.jvm.functions.Function0

// Visibility checks return true when the tab's screen for the current network is not already shown
class MainContainerChildFunction(val containerFragment: MainContainerFragment, val mode: Int) : Function0<Any>
{
    override fun invoke(): Any =
        when (mode)
        {
            // If the child is another type, has no context, or belongs to another network, the
            // comparison with true fails, so the result is true; for example, a members screen for
            // a different network gives true.
            0 -> (containerFragment.getCurrentChildFragment() as? SpaceMembersFragment)?.primarySpaceContext?.isCurrentNetwork() != true
            1 -> containerFragment.getCurrentChildFragment() !is GlobalFeedFragment
            // Returns the new fragment, not a Boolean, after handing it to showFragment.
            2 -> GlobalFeedFragment.create().also(containerFragment::showFragment)
            3 -> (containerFragment.getCurrentChildFragment() as? DiscoveryFragment)?.primarySpaceContext?.isCurrentNetwork() != true
            4 -> DiscoveryFragment.forSpace(Network.current()).also(containerFragment::showFragment)
            else -> (containerFragment.getCurrentChildFragment() as? EventsFragment)?.primarySpaceContext?.isCurrentNetwork() != true
        }
}
