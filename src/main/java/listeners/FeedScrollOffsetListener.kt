/*
 * Receives a recycler model and a scroll offset and, for kind 1, forwards the offset to the feed
 * composite's model. The recycler model itself is not read.
 */
package listeners

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.ui.components.recycler.RecyclerModel

/**
 * How far the feed's list has scrolled from its top ([kind] 1): handed on to the feed's model,
 * which tells its listeners whether the feed is scrolled away from the top.
 */
class FeedScrollOffsetListener(private val composite: FeedComposite, val kind: Int) : MNBiConsumer<RecyclerModel, Int>
{
    override fun accept(recyclerModel: RecyclerModel, value: Int)
    {
        // Any other kind is accepted at construction but throws IllegalArgumentException on the
        // first callback.
        when (kind)
        {
            1 -> composite.model.signalOnScrolledFromTop(value)
            else -> throw IllegalArgumentException("Unknown listener kind: $kind")
        }
    }
}
