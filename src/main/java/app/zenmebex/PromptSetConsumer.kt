/*
 * Callback for a prompt set component, with the branch chosen by kind. Kind 0 takes a scroll
 * direction and, for horizontal scrolls, turns off the feed host's scroll interception. Any other
 * kind takes a removed index and updates the adapter.
 */
package app.zenmebex

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.ScrollDirection
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetContainerComponent
import com.syrino.android.features.feed.models.Feed
import java.io.Serializable

class PromptSetConsumer(
    val component: ZenmeBexSetContainerComponent,
    val kind: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        when (kind) {
            0 -> {
                val component = component
                val scrollDirection = value as Int
                if (ScrollDirection.isHorizontal(scrollDirection)) {
                    component.model.feedHost.toggleHostScrollIntercept(false)
                }
            }
            else -> {
                val component = component
                val removedIndex = value as Int
                when {
                    // When no prompt cards remain, the whole card is removed from the feed instead
                    // of notifying the adapter that one item was removed.
                    component.adapter.itemCount == 0 -> Feed.removeCard(component.model.cardModel)
                    else -> component.adapter.notifyItemRemoved(removedIndex)
                }
            }
        }
    }
}
