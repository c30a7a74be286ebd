package feed.handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.shared.FeedComposite
import java.io.Serializable

// kind 0 asks the model for a hard refresh and passes a kind 1 action as its callback;
// kind 1 redraws the list and turns off the recycler's refreshing state.
class FeedRefreshAction(
    @JvmField val composite: FeedComposite,
    @JvmField val kind: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            // The follow-up action captures the same composite, so the redraw runs against the
            // list that asked for the refresh.
            0 -> composite.model.signalHardRefresh(FeedRefreshAction(composite, 1))
            else -> {
                // The list is redrawn before the spinner stops, so the spinner never disappears
                // over stale rows.
                composite.componentAdapter.notifyDataSetChanged()
                composite.recyclerComponent.toggleRecyclerRefreshing(false)
            }
        }
    }
}
