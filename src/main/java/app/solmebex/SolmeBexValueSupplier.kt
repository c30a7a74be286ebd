/*
 * A supplier whose kind, fixed at construction, chooses what invoke returns for the space
 * fragment. It may return a fragment argument with a default, a feature of the primary space
 * context, or a child fragment built for that space. Kind 4 instead has a side effect on the
 * header. Nothing is cached, so each call reads or builds anew.
 */
package app.solmebex

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.feed.screens.ContextualFeedFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment

class SolmeBexValueSupplier(private val fragment: SolmeBexFragment, private val kind: Int) : () -> Any? {
    /**
     * Any kind outside 0 to 11, negatives included, yields a single-filtered contextual feed
     * fragment.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.getArgumentSafe("space_id", -1L)
        1 -> fragment.getArgumentSafe("space_page_comment_id", -1L)
        2 -> fragment.getArgumentSafe("event_page_comment_id", -1L)
        3 -> fragment.getArgumentSafe("input_focused", false)
        // Kind 4 clears the header's live space and marks the model dirty, then returns Unit
        // rather than a value.
        4 -> {
            with(fragment.spaceHeaderComponent.model) {
                onlineLiveSpace = LiveSpace.EMPTY
                markDirty()
            }
            Unit
        }
        5 -> fragment.getArgumentSafe("event_list_type", "upcoming")
        6 -> DiscoveryFragment.forSpace(fragment.primarySpaceContext)
        7 -> fragment.primarySpaceContext.spacePageFeature
        8 -> fragment.primarySpaceContext.eventPageFeature
        9 -> HashtabFragment.forSpace(fragment.primarySpaceContext)
        10 -> fragment.getArgumentSafe<SpaceMembersFragment.MemberListType?>("member_list_type", null)
        11 -> TableOfContentsFragment.createForSpace(fragment.primarySpaceContext)
        else -> ContextualFeedFragment.createSingleFiltered(fragment.primarySpaceContext)
    }
}
