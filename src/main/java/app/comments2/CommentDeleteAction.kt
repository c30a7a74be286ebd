/*
 * Removes a deleted comment from a PostDetail's item list and its thread bookkeeping, then follows
 * up with a DispatchAction of kind 27. Thread states are keyed by parent id and track a first and
 * last comment id. When the deleted comment is its thread's last, that marker moves to the item
 * above it, or the state is dropped. If any CommentPagerItem remains, the current user is
 * refreshed with the dispatch wrapped as its callbacks. Otherwise the user's commented-on-post
 * flag is updated directly and the dispatch runs at once.
 */
package app.comments2

import app.dispatch2.DispatchAction
import app.handlers.AttributedUserClickHandler
import app.refresh.ActionInvoker
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.detail.data.CommentItem
import com.syrino.android.features.detail.data.CommentPagerItem
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import kotlin.math.max
import timber.log.Timber

class CommentDeleteAction(
    val comment: Comment,
    val postDetail: PostDetail,
    val index: Int,
    val subscriptionHandler: SubscriptionHandler?,
    val onComplete: MNAction?
) : MNAction, Serializable {
    override fun runThrows() {
        Timber.d("Deleted Comment")
        val states = postDetail.threadStates
        val threadState = states[comment.parentId]
        val threadStates = postDetail.threadStates
        val i = index
        val items = postDetail.detailItems
        // Thread bookkeeping changes only when the deleted comment is the tracked last comment of
        // its parent's thread.
        if (threadState != null && comment.id == threadState.lastCommentId) {
            // This is the item just above the deleted one. The index is clamped so that deleting
            // index 0 reads items[0] instead of index -1.
            val baseDetailItem = items[max(0, i - 1)]
            if (baseDetailItem is CommentItem) {
                val closedThreadState = threadStates[comment.parentId]
                // Matching first and last ids mean a one-comment thread, so the whole state is
                // removed. This also applies when no state exists, since both sides are then null.
                if (closedThreadState?.firstCommentId == closedThreadState?.lastCommentId) {
                    threadStates.remove(comment.parentId)
                } else closedThreadState?.lastCommentId = baseDetailItem.id
            } else {
                // When the item above is not a comment, the state stored under key -1 is removed
                // instead.
                threadStates.remove(-1L)
            }
        }
        // A root comment (parentId -1) sits directly in the list at `index`. A reply is located
        // and removed through its parent's index and its own child index.
        if (comment.parentId == -1L) {
            items.removeAt(i)
        } else {
            val findComment = postDetail.findCommentIndex(comment.parentId)
            val findChild = postDetail.findCommentChildIndex(comment.id)
            items.removeChild(findComment, findChild)
        }
        // This drops any thread state keyed by the deleted comment's own id.
        threadStates.remove(comment.id)
        val dispatchAction = DispatchAction(
            postDetail,
            comment,
            27,
            onComplete
        )
        // With pager items present, the dispatch is wrapped as refresh callbacks (ActionInvoker
        // 28, handler 12). The early return skips the toggle and direct run below.
        if (items.filterIsInstance<CommentPagerItem>().isNotEmpty()) {
            User.current().refresh(
                subscriptionHandler,
                ActionInvoker(dispatchAction, 28),
                AttributedUserClickHandler(dispatchAction, 12)
            )
            return
        }
        val user = User.current()
        val cardId = postDetail.card.postId
        val boolean =
            items.filterIsInstance<CommentItem>().any { obj: CommentItem -> obj.comment.isUserComment }
        user.toggleCommentedOnPost(cardId, boolean)
        dispatchAction.run()
    }
}
