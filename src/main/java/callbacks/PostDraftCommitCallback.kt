package callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.screens.PostDetailFragment
import java.io.Serializable

/**
 * Success of committing the post detail's draft comment ([kind] 1), given the saved comment's id:
 * the composer is cleared, the list shows the comment (PostDetail holds it by now) and scrolls to
 * it, and [onCommitted] runs. [position] is
 * the index of the comment the draft was editing (-1 for a new one).
 */
class PostDraftCommitCallback(
    private val fragment: PostDetailFragment,
    private val position: Int,
    private val onCommitted: MNAction?,
    private val kind: Int
) : MNConsumer<Long>, Serializable {

    override fun acceptThrows(commentId: Long) {
        // The draft is cleared first, so the redraw below no longer shows it.
        fragment.clearDraft()
        fragment.recyclerAdapter.notifyDataSetChanged()
        // This runs after the data change is announced, so the new comment's row is in the adapter
        // to scroll to.
        fragment.scrollToComment(commentId)
        // This runs last, after the list is updated; null is skipped.
        MNCallback.safeInvoke(onCommitted)
    }
}
