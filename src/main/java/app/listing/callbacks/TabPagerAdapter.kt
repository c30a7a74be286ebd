package app.listing.callbacks

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment

/**
 * Pages of a tabbed parent's pager: one per registered child tab, in registration order, titled
 * with the tab's title.
 */
@Suppress("DEPRECATION")
class TabPagerAdapter(
    val parent: LegacyBaseTabbedParentFragment,
) : FragmentStatePagerAdapter(parent.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The count must track childTabs, and the adapter must be notified when it changes.
     */
    override fun getCount(): Int = parent.childTabs.size

    /**
     * A null tab throws here, while the title below returns null for it.
     */
    override fun getItem(position: Int): Fragment = parent.childTabs[position]!!.fragment

    override fun getPageTitle(position: Int): CharSequence? = parent.childTabs[position]?.title
}
