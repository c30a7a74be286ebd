/*
 * Serializable consumer for `PostDetailFragment` results, where `type` decides how to read `res`.
 * Type 0 asks the view to refresh and type 1 opens the not-mentioned-members popup. Type 2 applies
 * a more-menu choice, and the rest handles the composer's post button.
 */
package com.syrino.android.features.feed.screens

import android.content.Intent

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.content.posts.screens.MembersNotMentionedPopup
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.models.utils.MoreMenuResult

import java.io.Serializable

import timber.log.Timber

import app.ui.dispatch.UiActionRunner

class PostMenuCallback(
    val fragment: PostDetailFragment,
    val type: Int,
): MNConsumer<Any>, Serializable {

    override fun acceptThrows(res: Any) {
        when(type){
            0 -> {
                // The `Key::update_view` extra set to true is the only content of this intent.
                val view = Intent().putExtra("Key::update_view", true)
                fragment.updateViewIfReady(view)
            }
            1 -> {
                // Unchecked cast: a list of any other element type fails only when an element is
                // read.
                val listMentionNotFollower = res as ArrayList<MemberData>
                Timber.d("Launching Members Not Mentioned Popup...")
                // The request id returned by the popup is kept on the fragment as
                // `pendingRequestId`.
                fragment.pendingRequestId = MembersNotMentionedPopup.showAppropriateDialog(listMentionNotFollower)
            }
            2 -> {
                val moreMenuResult = res as MoreMenuResult
                // Menu actions other than 1, 2, 6, 7 and 8 are ignored.
                when (moreMenuResult.menuAction) {
                    1 -> fragment.recyclerAdapter.notifyDataSetChanged()
                    // Type 2 focuses the composer and then runs delayed type 3, which schedules a
                    // scroll to the last item.
                    2 -> fragment.post(PostDetailDelayedTask(fragment, 2))
                    6 -> PostFragment.Companion.fromPostCard(fragment.postCard).show()
                    7, 8 -> {
                        // The saved draft is cleared before navigating back, for both actions 7
                        // and 8.
                        DraftComment.Companion.clear()
                        FragmentNavigator.handleBackPressed()
                    }
                }
            }
            else -> {
                val editModel = res as ComposerBarModel
                Timber.d("Editor Post Button Clicked...")
                // While a commit is in progress, a further click does nothing, so at most one
                // commit runs at a time. The model is marked busy before the commit starts.
                if (!fragment.committingDraft) {
                    editModel.markBusy()
                    fragment.commitDraftComment(true, UiActionRunner(editModel, 14))
                }
            }
        }
    }
}
