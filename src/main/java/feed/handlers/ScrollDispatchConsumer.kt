package feed.handlers

import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.recycler.RecyclerModel
import java.io.Serializable

// Three-argument callback shared by several screens; kind selects the target.
class ScrollDispatchConsumer(
    @JvmField val handler: SubscriptionHandler,
    @JvmField val kind: Int,
) : MNTriConsumer<Any?, Any?, Any?>, Serializable {

    /**
     * The handler is cast to a different type in each branch, so a wrong kind for the captured
     * handler fails with a ClassCastException when the callback fires.
     */
    override fun accept(first: Any?, second: Any?, third: Any?) {
        when (kind) {
            0 -> {
                // Forward the recycler scroll to the feed model
                val model = first as RecyclerModel
                // The second and third arguments must be boxed Ints; a null here throws rather
                // than defaulting to zero.
                val direction = second as Int
                val positionFromEnd = third as Int
                (handler as FeedComposite).model.signalScroll(model, direction, positionFromEnd)
            }
            1 -> {
                // Close the drawer and open the chooser
                val drawer = (handler as SwitcherPageFragment).drawerHost
                drawer.closeDrawer()
                // The drawer is closed before the chooser starts, so the chooser never opens
                // behind an open drawer.
                ExternalOnboarding.navigator.beginChooser()
            }
            2 -> {
                // Hide the floating badge once scrolled to the bottom with no more pages to load
                val fragment = handler as LegacyBaseConversationDetailFragment
                // Both conditions must hold; while another page can still load, the badge stays
                // even at the bottom.
                if (fragment.scrollHelper.isScrolledToBottom &&
                    !fragment.paginator.nextPageLoadStrategy.hasMore
                ) {
                    fragment.shouldShowFloatingBadge = false
                }
            }
            else -> {
                // Forward the recycler scroll to the feed fragment
                val direction = second as Int
                val positionFromEnd = third as Int
                (handler as BaseFeedFragment).onScroll(direction, positionFromEnd)
            }
        }
    }
}
