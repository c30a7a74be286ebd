/*
 * Holds the state for a screen where the user picks a space to move a post into. The search bar's
 * term drives a forward-only, paged tag search scoped to the post's owning space and post type. A
 * new term clears the results, resets paging and marks the recycler dirty. Picking a space opens a
 * confirmation dialog whose two actions send the same move request, differing only in a boolean
 * flag.
 */
package com.syrino.android.features.content.posts.moving.fragments

import androidx.lifecycle.ViewModel

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.component.searchbar.style.LightSearchBarStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.generic.LegacyListIndexablePageableModel
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder

import timber.log.Timber

class MovePostFragmentModel : ViewModel()
{
    val titleModel = TitleModel().apply {
        toggleBottomDivider(false)
        colorStyle = TitleColorStyle.DEFAULT_LIGHT
        setTitle(R.string.post_detail_move_title)
    }
    val searchBarModel = SearchBarModel().apply {
        style = LightSearchBarStyle()
        // Restart paging whenever the search term changes
        setOnNewSearchTermListener { searchResults.clear() }
        setSearchHint(R.string.search)
    }
    val recyclerModel = RecyclerModel()
    val searchResults = SearchResults()

    /**
     * Starts as an empty card. Both the tag search and the dialog read owningSpaceId, postId and
     * postType from it, so it must be assigned before either runs.
     */
    var post: PostCard = PostCard.empty()

    /**
     * Asks for confirmation first. Both actions report through the same onPostMoved and toast
     * error path, so callers cannot tell a move from a copy.
     */
    fun signalSpaceClicked(handler: SubscriptionHandler, space: Tag, onPostMoved: MNAction)
    {
        // The dialog is created before the builder so that both action lambdas can capture it and
        // dismiss it themselves.
        val dialog = SmallDialog()
        SmallDialogBuilder(dialog).apply {
            withTitle(R.string.are_you_sure)
            withSubtitle(
                MNString.fromStringRes(
                    R.string.move_post_confirmation_subtitle,
                    space.name,
                    post.postTypeFriendly
                )
            )
            addAction(
                ActionWithTitle(
                    R.string.move,
                    MNAction {
                        // The dialog closes before the request starts, so a failure surfaces
                        // as an error toast rather than in this dialog.
                        dialog.dismiss()
                        // The flag is true here and false in the copy action below. On success,
                        // onPostMoved runs; a null error is ignored rather than shown.
                        NetworkPresenter.movePost(
                            handler,
                            post.postId,
                            space.tagData,
                            true,
                            onPostMoved,
                            MNConsumer { error -> error?.let { ToastUtil.showError(it) } }
                        )
                    },
                    false
                )
            )
            addAction(
                ActionWithTitle(
                    R.string.move_post_action_move_as_copy,
                    MNAction {
                        dialog.dismiss()
                        // This is the same request as the move action, with the flag set to false.
                        NetworkPresenter.movePost(
                            handler,
                            post.postId,
                            space.tagData,
                            false,
                            onPostMoved,
                            MNConsumer { error -> error?.let { ToastUtil.showError(it) } }
                        )
                    },
                    false
                )
            )
            show()
        }
    }

    /**
     * The class is inner so it can read post, searchBarModel and recyclerModel from the enclosing
     * model on every fetch and clear.
     */
    inner class SearchResults : LegacyListIndexablePageableModel<Tag>()
    {
        override val hasPrevious: Boolean = false
        override val loadStrategy: InfiniteLoadStrategy = InfiniteLoadStrategy.FORWARD
        /**
         * This is the next page to request, one-based. It is advanced by appendTagsPage and reset
         * to 1 by clear.
         */
        private var page = 1
        /**
         * This stays true until a page comes back empty, so a result set that fills its last page
         * needs one more request. For example, 40 matching tags take pages 1 and 2 of 20 each, and
         * only the empty page 3 sets this to false.
         */
        override var hasNext: Boolean = true

        override fun clear()
        {
            super.clear()
            page = 1
            hasNext = true
            // This forces the list to redraw after its items are wiped by a term change.
            recyclerModel.markDirty()
        }

        override fun fetchNext(
            handler: SubscriptionHandler,
            onSuccess: MNConsumer<Int>,
            onError: MNConsumer<CommandError>
        )
        {
            // The search is limited to the single space the post already belongs to and to its
            // post type, filtered by the current term.
            NetworkPresenter.getTags(
                handler,
                longArrayOf(post.owningSpaceId),
                post.postType,
                term = searchBarModel.searchTerm,
                page = page,
                perPage = TAG_PAGE_SIZE,
                onSuccess = MNConsumer { tagsList -> onSuccess.appendTagsPage(tagsList) },
                onError = onError
            )
        }

        override fun fetchPrevious(
            handler: SubscriptionHandler,
            onSuccess: MNConsumer<Int>,
            onError: MNConsumer<CommandError>
        )
        {
            Timber.e("Not Supported: Fetch Previous Invoked")
            // It reports zero items added, so paging backward changes nothing.
            onSuccess.accept(0)
        }

        /**
         * As we page, add to our list of spaces. Tell the callback if we're at the end
         */
        internal fun MNConsumer<Int>.appendTagsPage(tagsList: ListData<TagData>)
        {
            // The page counter advances even when the page is empty.
            page++

            if (!tagsList.isEmpty())
            {
                items.addAll(tagsList.items.map { Tag.create(it!!) })
            }
            else
            {
                hasNext = false
            }

            // Passes the size of this page, not the total, which is 0 when the results run out.
            accept(tagsList.size())
        }
    }

    companion object
    {
        private const val TAG_PAGE_SIZE = 20
    }
}
