package app.solmebex

import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment

/**
 * Creates a tab fragment of the pager for the fragment's space: kind 1 the events list, filtered by
 * the event list type argument; any other kind the member list, of the member list type argument.
 */
class PagerLazySupplier(
    private val kind: Int,
    private val adapter: SolmeBexPagerAdapter,
    private val fragment: SolmeBexFragment,
) : () -> Any? {
    /**
     * Kind 1 needs chatDetailFragment to hold a non-null String or the cast throws. The member
     * list type may be null.
     */
    override fun invoke(): Any? = when (kind) {
        // chatDetailFragment holds the "event_list_type" argument and tabFragment the
        // "member_list_type" one (see SolmeBexValueSupplier kinds 5 and 10).
        1 -> EventsFragment.create(fragment.primarySpaceContext, adapter.chatDetailFragment as String)
        else -> SpaceMembersFragment.create(
            fragment.primarySpaceContext,
            adapter.tabFragment as SpaceMembersFragment.MemberListType?,
        )
    }
}
