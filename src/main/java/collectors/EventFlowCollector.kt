package collectors

import app.comments.CommentEventListener
import com.syrino.android.app.events.Event
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.feed.screens.CommentAdapter
import com.syrino.android.features.feed.screens.PostDetailFragment
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Collects the app's event bus for a part of a screen; [kind] says which. Kind 2: one comment row
 * of the post detail ([component], shown by [adapter] in [fragment]), which [CommentEventListener]
 * refreshes.
 */
class EventFlowCollector(
    private val component: CommentComponent,
    private val fragment: PostDetailFragment,
    private val kind: Int,
    private val adapter: CommentAdapter,
) : FlowCollector<Event>
{
    override suspend fun emit(value: Event)
    {
        // Other kinds are logged, not thrown, so an unexpected kind never stops the flow's
        // collection.
        when (kind) {
            // A new listener is built for each event. Kind 2 needs only the component.
            2 -> CommentEventListener(component)(value)
            else -> Timber.w("EventFlowCollector: unknown kind %d for %s", kind, fragment.javaClass.simpleName)
        }
    }
}
