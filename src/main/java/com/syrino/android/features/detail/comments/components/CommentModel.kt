package com.syrino.android.features.detail.comments.components

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * One comment on a post detail. The taps on its author, its cheer and reply icons, its reply
 * label and its options go to the handlers set here.
 */
class CommentModel : BaseComponentModel<CommentModel>() {
    /**
     * Starts as an empty comment so the view can populate before real data arrives.
     */
    var comment: Comment = Comment.empty()

    /**
     * Asked first on a tap on the comment's action bar; a true answer takes the tap.
     */
    var onActionBarClickHandler: MNResult<Boolean>? = null

    /**
     * Read-only from outside: set through the chainable setters below, and any of them may be
     * null.
     */
    var onAttributionClickHandler: MNConsumer<CommentModel>? = null
        private set

    var onCheerIconClickHandler: MNConsumer<CommentModel>? = null
        private set

    var onReplyIconClickHandler: MNConsumer<CommentModel>? = null
        private set

    var onReplyClickHandler: MNConsumer<CommentModel>? = null
        private set

    var onOptionsClickHandler: MNConsumer<CommentModel>? = null
        private set

    fun setOnAttributionClickHandler(handler: MNConsumer<CommentModel>?): CommentModel = apply {
        onAttributionClickHandler = handler
    }

    fun setOnCheerIconClickHandler(handler: MNConsumer<CommentModel>?): CommentModel = apply {
        onCheerIconClickHandler = handler
    }

    fun setOnReplyIconClickHandler(handler: MNConsumer<CommentModel>?): CommentModel = apply {
        onReplyIconClickHandler = handler
    }

    fun setOnReplyClickHandler(handler: MNConsumer<CommentModel>?): CommentModel = apply {
        onReplyClickHandler = handler
    }

    fun setOnOptionsClickHandler(handler: MNConsumer<CommentModel>?): CommentModel = apply {
        onOptionsClickHandler = handler
    }

    /**
     * Each signal hands this model to its handler, so the handler can read which comment was
     * tapped.
     */
    fun signalAttributionClick() {
        MNCallback.safeInvoke(onAttributionClickHandler, this)
    }

    fun signalCheerIconClick() {
        MNCallback.safeInvoke(onCheerIconClickHandler, this)
    }

    fun signalReplyIconClick() {
        MNCallback.safeInvoke(onReplyIconClickHandler, this)
    }

    fun signalReplyClick() {
        MNCallback.safeInvoke(onReplyClickHandler, this)
    }

    fun signalOptionsClick() {
        MNCallback.safeInvoke(onOptionsClickHandler, this)
    }
}
