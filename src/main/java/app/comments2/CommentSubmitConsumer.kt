/*
 * Handles the result of a comment submission for one of two targets, and the constructor used
 * decides which: a PostDetail or a CourseworkCompositeModel. The callbacks are stored as
 * Serializable and cast back in acceptThrows by target type, so data must be CommentData for a
 * post and CommandError for coursework. For a post, a new comment is either added locally or
 * causes its thread to be refetched when getRemainingAfterCount is positive. An edit replaces the
 * matching CommentItem in place, and onSuccess receives the comment id. For coursework, a
 * CourseworkErrorAction is stored on the model as its pending error click listener.
 */
package app.comments2

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CommentData
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.detail.data.CommentItem
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.coursework.CourseworkErrorAction
import java.io.Serializable

class CommentSubmitConsumer<T> : MNConsumer<T>, Serializable {
    /**
     * Always the PostDetail or the CourseworkCompositeModel from the constructor; acceptThrows
     * branches on its runtime type.
     */
    val target: Any
    val isNew: Boolean
    val subscriptionHandler : SubscriptionHandler
    /**
     * Stored as Serializable so both callback kinds fit; the casts in acceptThrows depend on each
     * constructor pairing its own callback types with its target.
     */
    val onError: Serializable
    val onSuccess: Serializable

    constructor(
        postDetail: PostDetail,
        isNew: Boolean,
        subscriptionHandler: SubscriptionHandler,
        onError: MNConsumer<CommandError>,
        onSuccess: MNConsumer<Long>,
    ) : super() {
        target = postDetail
        this.isNew = isNew
        this.subscriptionHandler = subscriptionHandler
        this.onError = onError
        this.onSuccess = onSuccess
    }

    /**
     * The parameter order differs from the post constructor: subscriptionHandler comes before
     * isNew here.
     */
    constructor(
        model: CourseworkCompositeModel,
        subscriptionHandler: SubscriptionHandler,
        isNew: Boolean,
        onError: MNAction,
        onSuccess: MNAction
    ) : super() {
        target = model
        this.subscriptionHandler = subscriptionHandler
        this.isNew = isNew
        this.onError = onError
        this.onSuccess = onSuccess
    }

    /**
     * data is cast without a check, so a value that does not match the target's expected type
     * throws ClassCastException.
     */
    override fun acceptThrows(data: T) {
        when (target) {
            is PostDetail -> {
                val commentData: CommentData = data as CommentData
                val postDetail: PostDetail = target as PostDetail
                // The Comment is built from the post's card plus the returned data, so its id,
                // parentId and isParent come from commentData.
                val newComment: Comment = Comment.create(postDetail.card, commentData)
                val onSuccess = onSuccess as MNConsumer<Long>

                // A new comment is inserted into the thread; otherwise an existing comment was edited
                if (isNew) {
                    val onError = onError as MNConsumer<CommandError>
                    if (newComment.isParent) {
                        // -1 identifies the top-level thread; reload it when more comments follow
                        val remainder = postDetail.getRemainingAfterCount(-1L)
                        if (remainder > 0) {
                            // Clears the stored state of the top-level thread before refetching;
                            // onSuccess gets the new id only from the fetch's completion action,
                            // and onError is handed to the fetch.
                            postDetail.threadStates.remove(-1L)
                            postDetail.fetchComments(
                                subscriptionHandler,
                                MNAction {
                                    MNCallback.safeInvoke(onSuccess, newComment.id)
                                },
                                onError
                            )
                        }
                        else {
                            // With nothing remaining after the loaded comments, the reply is added
                            // locally and onSuccess runs immediately.
                            postDetail.addReply(commentData)
                            MNCallback.safeInvoke(onSuccess, newComment.id)
                        }

                    }
                    else {
                        // Same choice as for top-level comments, but keyed on the parent's id. If
                        // a parent with id 42 reports 3 remaining, thread 42 is cleared and
                        // refetched; if it reports 0, the reply is added locally.
                        if (postDetail.getRemainingAfterCount(newComment.parentId) > 0) {
                            postDetail.threadStates.remove(newComment.parentId)
                            postDetail.fetchChildComments(
                                subscriptionHandler,
                                newComment.parentId,
                                MNAction {
                                    MNCallback.safeInvoke(onSuccess, newComment.id)
                                },
                                onError
                            )
                        }
                        else {
                            postDetail.addReply(commentData)
                            MNCallback.safeInvoke(onSuccess, newComment.id)
                        }

                    }
                    // The toast runs right after the fetch is started, not when it completes, and
                    // is skipped while video is processing.
                    if (!newComment.isVideoProcessing)
                        ToastUtil.showDefault(R.string.comment_posted_toast)
                }
                else {
                    // findCommentIndex gives -1 when the comment is not in detailItems; then only
                    // onSuccess runs. The item at a found index is assumed to be a CommentItem.
                    val index = postDetail.findCommentIndex(newComment.id)
                    if (index > -1) {
                        (postDetail.detailItems.get(index) as CommentItem).comment = newComment
                    }
                    MNCallback.safeInvoke(onSuccess, newComment.id)
                    if (!newComment.isVideoProcessing)
                        ToastUtil.showDefault(R.string.reply_posted_toast)
                }
            }
            is CourseworkCompositeModel -> {
                val commandError = data as CommandError
                val onError = onError as MNAction
                // The casts recover the MNAction callbacks from the coursework constructor, which
                // are passed on together with the same model, handler and isNew flag.
                val onSuccess = onSuccess as MNAction
                (target as CourseworkCompositeModel).pendingErrorClickListener = CourseworkErrorAction(
                    target as CourseworkCompositeModel,
                    subscriptionHandler,
                    isNew,
                    onError,
                    onSuccess
                )
            }
        }
    }
}
