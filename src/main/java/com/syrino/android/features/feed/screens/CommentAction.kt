/*
 * Wraps one of two actions on a comment in a post detail screen so that it can be run later as an
 * MNAction. The action either edits the comment or replies to it. Which constructor is used fixes
 * the mode, and runThrows dispatches on that mode. A reply is handed straight to the fragment. An
 * edit first checks video support and looks up the parent comment before the fragment's
 * editComment is called.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.data.CommentItem
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

class CommentAction : MNAction, Serializable
{
    // 0 edits the comment, any other value replies to it
    val mode: Int
    val commentModel: CommentModel
    val postDetailFragment: PostDetailFragment

    // Both constructors take the same two values. Putting the model first selects edit mode, and
    // putting the fragment first selects reply mode, so swapping the arguments changes the
    // behaviour.
    constructor(commentModel: CommentModel, postDetailFragment: PostDetailFragment)
    {
        this.mode = 0
        this.commentModel = commentModel
        this.postDetailFragment = postDetailFragment
    }

    constructor(postDetailFragment: PostDetailFragment, commentModel: CommentModel)
    {
        this.mode = 1
        this.commentModel = commentModel
        this.postDetailFragment = postDetailFragment
    }

    override fun runThrows() {
        when (mode) {
            0 -> editComment(commentModel, postDetailFragment)
            else -> postDetailFragment.replyToComment(commentModel.comment)
        }
    }

    private fun editComment(model: CommentModel, fragment: PostDetailFragment)
    {
        // A comment with video can be edited only while the native-video flag is on for the
        // current network; otherwise just a toast is shown.
        if (model.comment.hasVideo
            && !Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.NATIVE_VIDEOS_IN_COMMENTS))
        {
            ToastUtil.showDefault(R.string.post_detail_no_video_support_in_comments_error)
        }
        else
        {
            var parentComment: Comment? = null
            val commentIndex = fragment.postDetail.findCommentIndex(model.comment.parentId)
            // An index of -1 or below counts as no parent, so the edit goes ahead with a null
            // parent. A found item that is not a CommentItem also gives null.
            if (commentIndex > -1)
            {
                val commentItem = fragment.postDetail[commentIndex]
                parentComment = (commentItem as? CommentItem)?.comment
            }
            fragment.editComment(model.comment, parentComment)
        }
    }
}
