/*
 * Keeps the rows of a post's detail screen and the state needed to page its comments. detailItems
 * is a ListTree that starts with a ContentItem and then holds root CommentItems, their child
 * replies, CommentPagerItems counting unloaded comments, and CommentReplyItems. threadStates maps
 * a parent comment id, with -1L standing for the root level, to a CommentRange: the first and last
 * loaded comment ids plus counts of comments above and below. The fetch and paginate methods read
 * those ranges for cursor ids and pass this instance into the callback objects they give
 * NetworkPresenter. The add, set and replace methods rebuild rows and then refresh the matching
 * range and pager count.
 */
package com.syrino.android.features.content.shared.data

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.PaginationDirection
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.detail.data.BaseDetailItem
import com.syrino.android.features.detail.data.CommentItem
import com.syrino.android.features.detail.data.CommentPagerItem
import com.syrino.android.features.detail.data.CommentReplyItem
import com.syrino.android.features.detail.data.ContentItem
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.ListTree
import com.syrino.android.models.utils.MentionUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.comments2.CallbackDispatcher
import app.comments2.ChildCommentsConsumer
import app.comments2.CommentDeleteAction
import app.comments2.CommentRange
import app.comments2.CommentSubmitConsumer
import app.comments2.FetchErrorConsumer
import app.callbacks.DispatchingConsumer
import drafts.PostDraftCommitCallback
import app.callbacks.handlers.ResultForwardConsumer
import results.SendResultCallback
import app.session.flow.SessionActivationConsumer
import timber.log.Timber

/**
 * When targetCommentId is above -1, fetchComments requests that single comment's thread instead of
 * the default root list.
 */
class PostDetail(val card: PostCard, var targetCommentId: Long)
{
    /**
     * findCommentIndex produces indexes by iterating this tree with withIndex, and
     * findCommentChildIndex converts them through convertToChildIndex before they are used as
     * child positions.
     */
    val detailItems = ListTree<BaseDetailItem>()
    /**
     * A range exists only after updateThreadState or a thread load has stored one, so every getter
     * below must tolerate a missing key.
     */
    val threadStates = LinkedHashMap<Long, CommentRange>()

    init
    {
        // The content row sits first, so with no comments loaded the list already has one item.
        detailItems.add(ContentItem())
    }

    /**
     * Inserts a page of replies under a loaded parent: page 0 places them at the child position of
     * the first known reply, and any other page places them one past the last known reply, or at 0
     * if the parent has no children yet. It then stores the new range and resizes or drops the
     * pager on that side.
     */
    fun addChildComments(page: Int, parentCommentId: Long, commentReplies: ListData<CommentData>)
    {
        val parentIndex = findCommentIndex(parentCommentId)
        var nextIndex = if (page == 0)
        {
            findCommentChildIndex(getFirstReplyId(parentCommentId))
        }
        else
        {
            // Only two cases exist here, so every page value other than 0 is treated as loading
            // after the known range.
            if (detailItems.getChildrenCount(parentIndex) > 0)
            {
                findCommentChildIndex(getLastReplyId(parentCommentId)) + 1
            }
            else
            {
                0
            }
        }

        // Assemble, insert and index replies...
        for (reply in commentReplies.items)
        {
            val comment = Comment.create(card, reply)
            detailItems.insertChild(parentIndex, nextIndex, CommentItem(comment))
            // Each reply goes one slot after the previous one, so the page keeps its server order.
            nextIndex++
        }

        // Update thread state and available replies...
        updateThreadState(page, parentCommentId, commentReplies)
        // The remaining count is read after updateThreadState, so it reflects the totals of the
        // page just added.
        val remaining = if (page == 0)
        {
            getRemainingBeforeCount(parentCommentId)
        }
        else
        {
            getRemainingAfterCount(parentCommentId)
        }
        // page doubles as the pager direction, so page 0 updates the before-pager and page 1 the
        // after-pager of this parent.
        updatePagerItem(remaining, page, parentCommentId)
    }

    /**
     * Adds a freshly posted comment as a one-item page loaded after the existing range.
     */
    fun addReply(reply: CommentData)
    {
        val replyToId = reply.replyToId
        val replies = ListData<CommentData>().apply()
        {
            items = listOf(reply)
            // Carrying the existing above-count forward matters because updateThreadState
            // overwrites both totals on every call; without it the earlier-replies pager would go
            // to 0 and be removed.
            totalCountBefore = getRemainingBeforeCount(replyToId)
            // With an after-count of 0, updatePagerItem removes any after-pager of this parent
            // once the reply is appended.
            totalCountAfter = 0
        }
        if (reply.hasParent())
        {
            // Page 1 appends after the last known reply and makes the new reply the range's
            // lastCommentId, so later pagination continues from it.
            addChildComments(1, replyToId, replies)
        }
        else
        {
            addRootComments(replies, 1)
        }

        // Update Card comment statistics
        card.notifyCommentAdded(reply)

        // Increment the reply count of the parent comment
        val parentIndex = findCommentIndex(replyToId)
        // The reply count is raised only when the parent is a loaded CommentItem; otherwise the
        // cast below is never reached.
        if (parentIndex > -1L)
        {
            val parentComment = (detailItems.get(parentIndex) as CommentItem).comment
            parentComment.replyCount = parentComment.replyCount + 1
        }

        // Remove the 'NO COMMENTS' view...
        val emptyDetailIndex = detailItems.indexOfFirst { it is CommentReplyItem && !it.hasTargetComment }
        if (emptyDetailIndex >= 0) detailItems.removeAt(emptyDetailIndex)
    }

    /**
     * Inserts a page of root threads: page 0 places them at the first loaded root comment, any
     * other page one past the last loaded root comment, or at the end of the list when no root
     * range exists.
     */
    fun addRootComments(commentThreads: ListData<CommentData>, page: Int)
    {
        var nextIndex = if (page == 0)
        {
            // Insert in front of the first loaded root comment
            findCommentIndex(getFirstReplyId(-1L))
        }
        else
        {
            // This counts CommentItems anywhere in the tree, not only root rows.
            val rootChildCount = detailItems.count { it is CommentItem }

            if (rootChildCount > 0)
            {
                findCommentIndex(getLastReplyId(-1L)) + 1
            }
            else if (getLastReplyId(-1L) <= -1L)
            {
                // A last root id of -1L means no root range has been stored yet.
                detailItems.size                                   // No items, just add the list at the end
            }
            else
            {
                findCommentIndex(getLastReplyId(-1L)) + 1
            }
        }

        // Assemble, insert and index comments...
        for (parent in commentThreads.items)
        {
            val thread = Comment.create(card, parent)

            val parentItem = CommentItem(thread)
            // The index returned by insert is the one addChild needs to attach this thread's pager
            // and replies.
            val rootItemIndex = detailItems.insert(nextIndex, parentItem)
            // nextIndex advances once for the root row, its pager and each reply, so the next root
            // thread lands after this thread's children.
            nextIndex += 1

            // Update comment thread pagination
            if (thread.hasMoreReplies)
            {
                // The pager counts replies not shown yet: with replyCount 10 and 3 latest replies
                // it shows 7.
                detailItems.addChild(rootItemIndex, CommentPagerItem(thread.id, 1, 0, thread.replyCount - thread.latestRepliesCount))
                nextIndex += 1
            }

            // Insert and index latest replies...
            for (reply in thread.latestReplies)
            {
                detailItems.addChild(rootItemIndex, CommentItem(reply))
                nextIndex += 1
            }

            // Update thread replies statistics
            if (thread.latestRepliesCount > 0)
            {
                // The thread's range covers only its latest replies; the same example stores 7
                // above and 0 below.
                val range = CommentRange(thread.latestReplies.first().id, thread.latestReplies.last().id, thread.replyCount - thread.latestRepliesCount, 0)
                threadStates[thread.id] = range
            }
        }

        // Update thread state and available replies...
        updateThreadState(page, -1L, commentThreads)
        val remaining = if (page == 0)
        {
            getRemainingBeforeCount(-1L)
        }
        else
        {
            getRemainingAfterCount(-1L)
        }
        updatePagerItem(remaining, page, -1L)
    }

    /**
     * Drops the loaded replies and the stored range of one thread, so its next fetch starts
     * without cursor ids. Ids of -1 or lower are ignored, so the root level is never collapsed
     * here.
     */
    fun collapseThread(parentId: Long)
    {
        if (parentId > -1L)
        {
            // Prune the child replies
            val parentIndex = findCommentIndex(parentId)
            if (parentIndex > -1L)
                detailItems.clearChildren(parentIndex)

            // Clear the ranges immediately
            threadStates.remove(parentId)
        }
    }

    /**
     * A draft that is not being edited counts as a new comment, and that flag goes to
     * CommentSubmitConsumer together with both callbacks.
     */
    fun commitDraft(handler: SubscriptionHandler, draft: DraftComment, onSuccess: MNConsumer<Long>, onError: MNConsumer<CommandError>)
    {
        val isNewComment = !draft.isEditing

        // The post id is assigned before commit so the draft is submitted against this post.
        draft.postId = postId
        draft.commit(handler, CommentSubmitConsumer(this, isNewComment, handler, onError, onSuccess), onError)
    }

    /**
     * Deletes only a comment that is loaded here; a comment not in the list reports success
     * without any request.
     */
    fun deleteComment(handler: SubscriptionHandler, comment: Comment, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        val commentIndex = findCommentIndex(comment.id)
        if (commentIndex > -1L)
        {
            Timber.d("Deleting Comment [${comment.id}] (Index $commentIndex)")
            // The comment's index is captured now and handed to CommentDeleteAction along with
            // this instance.
            val onAction = CommentDeleteAction(comment, this, commentIndex, handler, onSuccess)
            val onFail = ResultForwardConsumer<CommandError>(28, onError)
            card.deleteComment(handler, comment, onAction, onFail)
        }
        else
        {
            Timber.w("Comment to delete [${comment.id}] was not found.")
            MNCallback.safeInvoke(onSuccess)
        }
    }

    /**
     * With comments disabled the request is skipped and onSuccess still runs, so callers always
     * get a completion.
     */
    fun fetchChildComments(handler: SubscriptionHandler, parentId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        if (!commentsEnabled)
        {
            Timber.w("Child comment fetch attempted with comments disabled.")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        Timber.d("Fetching children comments for parent thread $parentId")
        // Both cursor ids are null, so the thread is fetched without starting from a known reply.
        NetworkPresenter.getChildrenComments(
                handler,
                postId,
                null,
                parentId,
                null,
                null,
                SessionActivationConsumer(this, parentId, onSuccess, 3),
                FetchErrorConsumer(2, onError))
    }

    /**
     * Resets the list to the content row before fetching; only the root range is dropped, so
     * ranges stored for individual threads stay in threadStates.
     */
    fun fetchComments(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        if (!commentsEnabled)
        {
            Timber.w("Comment fetch attempted with comments disabled.")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        // Clear out existing comments before the fetch
        detailItems.clear()
        detailItems.add(ContentItem())
        threadStates.remove(-1L)

        // A targeted comment switches to a single-comment request with its own dispatching
        // callback.
        if (hasTargetComment)
        {
            Timber.d("Fetching Targeted [ID: $targetCommentId] Comment Thread for Post $postId...")
            NetworkPresenter.getSingleComment(
                    handler,
                    postId,
                    targetCommentId,
                    DispatchingConsumer(22, this, handler, onSuccess, onError),
                    FetchErrorConsumer(3, onError))
        }
        else
        {
            Timber.d("Fetching Default Comment Thread for Post $postId...")
            NetworkPresenter.getComments(
                    handler,
                    postId,
                    null,
                    null,
                    null,
                    CallbackDispatcher(this, onSuccess, 3),
                    FetchErrorConsumer(4, onError))
        }
    }

    /**
     * Returns the position among siblings rather than the tree-wide index from findCommentIndex.
     */
    fun findCommentChildIndex(commentId: Long): Int
    {
        return detailItems.convertToChildIndex(findCommentIndex(commentId))
    }

    /**
     * Linear scan returning the first CommentItem with a matching id, or -1 when none is loaded.
     */
    fun findCommentIndex(commentId: Long): Int
    {
        for ((index, item) in detailItems.withIndex())
        {
            if (item is CommentItem && item.id == commentId)
            {
                return index
            }
        }
        return -1
    }

    @JvmOverloads
    fun findLastCommentIndex(parentId: Long = -1L): Int
    {
        return findCommentIndex(threadStates[parentId]?.lastCommentId ?: -1L)
    }

    /**
     * These lookups fall back to 0 counts and -1L ids when a parent has no stored range.
     */
    fun getRemainingAfterCount(parentId: Long): Int  = threadStates[parentId]?.commentsBelow ?: 0
    fun getRemainingBeforeCount(parentId: Long): Int = threadStates[parentId]?.commentsAbove ?: 0
    fun getFirstReplyId(parentId: Long): Long        = threadStates[parentId]?.firstCommentId ?: -1L
    fun getLastReplyId(parentId: Long): Long         = threadStates[parentId]?.lastCommentId ?: -1L
    operator fun get(index: Int): BaseDetailItem     = detailItems.get(index)
    fun getDetailItemsCount(): Int                   = detailItems.size

    /**
     * For a thread this is the number of its child rows; for the root it is the whole list size,
     * which includes the content row and pager rows.
     */
    @JvmOverloads
    fun getVisibleThreadItems(parentId: Long = -1L): Int
    {
        return if (parentId > -1L)
            detailItems.getChildrenCount(findCommentIndex(parentId))
        else
            detailItems.size
    }

    val postId: Long get()             = card.postId
    val spaceId: Long get()            = card.owningSpaceId
    val commentsEnabled: Boolean get() = card.commentsEnabled

    val hasTargetComment: Boolean
        get()
        {
            return targetCommentId > -1L
        }

    /**
     * Direction 0 sends the first known reply id in one cursor slot and direction 1 sends the last
     * known reply id in the other; any other value sends neither.
     */
    fun paginateChildComments(handler: SubscriptionHandler,
                              direction: Int,
                              parentId: Long,
                              onSuccess: MNAction,
                              onError: MNConsumer<CommandError>)
    {
        if (!commentsEnabled)
        {
            Timber.w("Child pagination fetch attempted with comments disabled.")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        Timber.d("Paginating [${PaginationDirection.getLogString(direction)}] Child Thread of Parent $parentId...")
        NetworkPresenter.getChildrenComments(
                handler,
                postId,
                null,
                parentId,
                if (direction == 0) { getFirstReplyId(parentId) } else { null },
                if (direction == 1) { getLastReplyId(parentId) } else { null },
                ChildCommentsConsumer(this, parentId, direction, onSuccess),
                ResultForwardConsumer(27, onError))
    }

    /**
     * Uses the same cursor rules as paginateChildComments, applied to the root range under key
     * -1L.
     */
    fun paginateRootComments(handler: SubscriptionHandler,
                             direction: Int,
                             onSuccess: MNAction,
                             onError: MNConsumer<CommandError>)
    {
        if (!commentsEnabled)
        {
            Timber.w("Root pagination fetch attempted with comments disabled.")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        Timber.d("Paginating [${PaginationDirection.getLogString(direction)}] Root Thread...")
        NetworkPresenter.getComments(
                handler,
                postId,
                null,
                if (direction == 0) { getFirstReplyId(-1L) } else { null },
                if (direction == 1) { getLastReplyId(-1L) } else { null },
                PostDraftCommitCallback(this, direction, onSuccess, 2),
                ResultForwardConsumer(26, onError))
    }

    /**
     * Replaces every child of a loaded thread, which must be a CommentItem because of the cast.
     * Rows are rebuilt in order: before-pager, replies, after-pager, then a CommentReplyItem for
     * the thread.
     */
    fun replaceChildComments(threadsId: Long, commentThreads: ListData<CommentData>)
    {
        // Update thread state and available replies...
        updateThreadState(-1, threadsId, commentThreads)

        // Assemble, insert and index replies...
        val rootItemIndex = findCommentIndex(threadsId)
        val threadItem = detailItems.get(rootItemIndex) as CommentItem

        // Clear existing child items...
        detailItems.clearChildren(rootItemIndex)

        // Prepend "before" pager item if earlier replies are available
        if (commentThreads.totalCountBefore > 0)
            // Thread pagers take 1 as their second argument and the root pagers in setRootComments
            // take 0; the third argument gives the direction, 0 here and 1 below.
            detailItems.addChild(rootItemIndex, CommentPagerItem(threadsId, 1, 0, commentThreads.totalCountBefore))

        // Insert and index replies...
        val replies = commentThreads.items
        for (reply in replies)
        {
            val comment = Comment.create(card, reply)
            detailItems.addChild(rootItemIndex, CommentItem(comment))
        }

        // Append "after" pager item immediately following loaded replies
        if (commentThreads.totalCountAfter > 0)
            detailItems.addChild(rootItemIndex, CommentPagerItem(threadsId, 1, 1, commentThreads.totalCountAfter))

        // Append the reply item for the thread
        detailItems.addChild(rootItemIndex, CommentReplyItem(threadItem.comment))
    }

    /**
     * Appends root threads to the current list without clearing it; fetchComments clears first. An
     * empty page still stores a range and adds one CommentReplyItem with no target comment.
     */
    fun setRootComments(commentThreads: ListData<CommentData>)
    {
        // Get state of range and available items...
        updateThreadState(-1, -1L, commentThreads)

        if (commentThreads.isEmpty())
        {
            detailItems.add(CommentReplyItem())
            return
        }

        // The before-pager sits ahead of all root threads and the after-pager after them.
        if (getRemainingBeforeCount(-1L) > 0)
            detailItems.add(CommentPagerItem(-1L, 0, 0, getRemainingBeforeCount(-1L)))

        // Assemble, insert and index threads...
        for (root in commentThreads.items)
        {
            val thread = Comment.create(card, root)

            val rootItem = CommentItem(thread)
            val rootItemIndex = detailItems.add(rootItem)

            if (thread.hasMoreReplies)
                detailItems.addChild(rootItemIndex, CommentPagerItem(thread.id, 1, 0, thread.replyCount - thread.latestRepliesCount))

            // Insert and index replies...
            for (reply in thread.latestReplies)
                detailItems.addChild(rootItemIndex, CommentItem(reply))

            // Update thread replies statistics
            if (thread.latestRepliesCount > 0)
                // Each thread with visible replies gets a range, just as in addRootComments, so
                // its pager can load earlier replies.
                threadStates[thread.id] = CommentRange(thread.latestReplies.first().id, thread.latestReplies.last().id, thread.replyCount - thread.latestRepliesCount, 0)
        }

        // Append "after" pager item at the end of the list
        if (getRemainingAfterCount(-1L) > 0)
            detailItems.add(CommentPagerItem(-1L, 0, 1, getRemainingAfterCount(-1L)))
    }

    /**
     * Resizes the first pager matching the direction and parent, or removes it when nothing
     * remains; if none exists, none is created.
     */
    private fun updatePagerItem(count: Int, direction: Int, parentId: Long)
    {
        // Find the pager...
        val pagerIndex = detailItems.indexOfFirst { it is CommentPagerItem && it.direction == direction && it.parentId == parentId }

        if (pagerIndex >= 0)
        {
            if (count > 0)
                (detailItems.get(pagerIndex) as CommentPagerItem).count = count
            else
                detailItems.removeAt(pagerIndex)
        }
    }

    // Direction 0 loads replies before the known range, 1 loads replies after it, -1 replaces the whole range
    private fun updateThreadState(direction: Int,
                                  parentCommentId: Long,
                                  commentThreads: ListData<CommentData>)
    {
        // A missing range is created with -1L ids and zero totals and stored right away, so later
        // getters return it.
        val range = threadStates[parentCommentId] ?: CommentRange(-1L, -1L, 0, 0).also()
        { state ->
            threadStates[parentCommentId] = state
        }

        when (direction)
        {
            0 ->
            {
                // On an empty page the id comes from a blank CommentData.
                range.firstCommentId = commentThreads.firstOrDefault(CommentData()).id
            }
            1 ->
            {
                range.lastCommentId = commentThreads.lastOrDefault(CommentData()).id
            }
            -1 ->
            {
                range.firstCommentId = commentThreads.firstOrDefault(CommentData()).id
                range.lastCommentId = commentThreads.lastOrDefault(CommentData()).id
            }
        }

        // Update the state totals
        range.commentsAbove = 0.coerceAtLeast(commentThreads.totalCountBefore)
        // Both totals are overwritten whatever the direction and clamped at 0, so a negative total
        // is stored as 0.
        range.commentsBelow = 0.coerceAtLeast(commentThreads.totalCountAfter)
    }

    /**
     * Checks at-mentions in a draft only for spaces whose tag matches; otherwise, or when the
     * finalized content has no mention anchors, onSuccess runs without a request. Otherwise the
     * member ids go to the server with a callback holding both onSuccess and onValidate.
     */
    fun validateDraftMentions(handler: SubscriptionHandler,
                              draft: DraftComment,
                              onSuccess: MNAction,
                              onValidate: MNConsumer<ArrayList<MemberData>>,
                              onError: MNConsumer<CommandError>)
    {
        Timber.d("Validating Draft At-Mentions...")

        // Mentions are only checked in spaces tagged SolmeBex; in any other space the check is
        // skipped.
        val isFlex = card.owningSpaceTag.isAnyType("SolmeBex")
        if (!isFlex)
        {
            Timber.d("Network context; no validation required. Skipping...")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        val mentionIds = MentionUtil.findMemberIdsFromMentionAnchors(draft.finalizeContent())
        if (mentionIds.isEmpty())
        {
            Timber.d("No at-mentions found. Skipping...")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        NetworkPresenter.validateMemberIdsForMention(
            handler,
            spaceId,
            mentionIds,
            SendResultCallback(4, onSuccess, onValidate),
            FetchErrorConsumer(0, onError)
        )
    }
}
