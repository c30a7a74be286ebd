package com.syrino.android.features.feed.screens

import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import app.dispatch2.DispatchAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.fragments.ActionSwitchRunnable
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.extensions.inflater
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentPagerModel
import com.syrino.android.features.detail.comments.components.CommentReplyComponent
import com.syrino.android.features.detail.comments.components.CommentReplyModel
import com.syrino.android.features.detail.data.CommentItem
import com.syrino.android.features.detail.data.CommentPagerItem
import com.syrino.android.features.detail.data.CommentReplyItem
import com.syrino.android.features.detail.data.ContentItem
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.shared.FeedBinder
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.recycler.ComponentBinderGroup
import com.syrino.android.ui.components.todo.base.BaseComponent

import kotlinx.coroutines.launch

/**
 * The rows of a post's detail screen, read from the fragment's PostDetail: the post itself
 * (drawn by the feed's card component for it), the comments, the reply prompt and the pagers
 * that load more comments.
 */
class CommentAdapter(val fragment: PostDetailFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The post is drawn by the same component the feed uses for its card.
    private val contentBinders = ComponentBinderGroup<FeedCard>().also {
        FeedBinder.registerAllBinders(fragment, it)
    }

    private val postDetail get() = fragment.postDetail

    override fun getItemCount(): Int = postDetail.getDetailItemsCount()

    override fun getItemViewType(position: Int): Int = when (postDetail.get(position)) {
        is ContentItem -> TYPE_CONTENT
        is CommentItem -> TYPE_COMMENT
        is CommentReplyItem -> TYPE_REPLY
        else -> TYPE_PAGER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val component: BaseComponent<*, *> = when (viewType) {
            // The card and its host are handed before the view is made: the card's parts are built from them.
            TYPE_CONTENT -> contentBinders[contentBinders.findBinderIndex(postDetail.card)].let { binder ->
                binder.createComponent().also { binder.populateComponent(it, postDetail.card) }
            }
            TYPE_COMMENT -> CommentComponent(CommentModel()).also { comment ->
                // The row's cheer, reply and more (edit, reply, delete) buttons.
                comment.model
                    .setOnCheerIconClickHandler(MNConsumer { CommentActionConsumer(it, fragment, 0, comment).accept(null) })
                    .setOnReplyIconClickHandler(MNConsumer { ActionSwitchRunnable(fragment, it.comment, 5).run() })
                    .setOnReplyClickHandler(MNConsumer { CommentAction(fragment, it).run() })
                    .setOnOptionsClickHandler(MNConsumer {
                        DialogUtil.showCommentMoreDialog(fragment.viewContext, postDetail.card, it.comment,
                            CommentAction(it, fragment), CommentAction(fragment, it), DispatchAction(fragment, it, 15, this))
                    })
                // The comment's events are handled while its row is started.
                fragment.lifecycleScope.launch { CommentLifecycleCollector(comment, fragment, this@CommentAdapter).run() }
            }
            TYPE_REPLY -> CommentReplyComponent(CommentReplyModel())
            else -> CommentPagerComponent(CommentPagerModel())
        }
        component.createView(parent.inflater, parent)
        return ComponentViewHolder(component)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val component = (holder as ComponentViewHolder<*>).component
        when (val item = postDetail.get(position)) {
            is ContentItem -> contentBinders[contentBinders.findBinderIndex(postDetail.card)]
                .populateComponent(component, postDetail.card)
            is CommentItem -> {
                (component as CommentComponent).model.comment = item.comment
                // Hands the fragment's action handler to the comment and redraws it.
                ActionSwitchRunnable(this, component, 7).run()
            }
            is CommentReplyItem -> (component as CommentReplyComponent).model
                .setCurrentUserAvatar()
                .setDepth(item.depth)
                .setStyle(postDetail.card.contrastStyle)
                .setText(item.buildText())
            is CommentPagerItem -> (component as CommentPagerComponent).model.apply {
                depth = item.depth
                direction = item.direction
                count = item.count
                style = postDetail.card.contrastStyle
            }
        }
        component.renderAndPopulate()
    }

    companion object {
        private const val TYPE_CONTENT = 0
        private const val TYPE_COMMENT = 1
        private const val TYPE_REPLY = 2
        private const val TYPE_PAGER = 3
    }
}
