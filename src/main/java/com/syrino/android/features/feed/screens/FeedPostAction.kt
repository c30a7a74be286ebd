/*
 * Runs one of two deferred feed actions chosen by mode, and is Serializable so it can be stored
 * and run later. Mode 0 commits a draft comment from a post detail screen. Any other mode opens
 * the root more menu for a post card. Because target, payload and callback are untyped, each
 * branch casts them to the types it needs, and a mismatched mode throws ClassCastException when
 * the action runs.
 */
package com.syrino.android.features.feed.screens

import android.content.Context
import callbacks.PostDraftCommitCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class FeedPostAction(
    val target: Any,
    val payload: Any,
    val position: Int,
    val callback: Serializable,
    val mode: Int,
) : MNAction, Serializable {
    override fun runThrows() { when (mode) {
        // The same callback is used twice: as the MNAction given to PostDraftCommitCallback, and
        // again as the argument to BundleLoadCallback.
        0 -> (target as PostDetailFragment).let { postDetailFragment ->
            postDetailFragment.postDetail.commitDraft(
                postDetailFragment,
                payload as DraftComment,
                PostDraftCommitCallback(postDetailFragment, position, callback as MNAction, 1),
                BundleLoadCallback(postDetailFragment, callback, 0),
            )
        }
        else -> DialogUtil.showRootMoreMenu(
            target as Context,
            payload as PostCard,
            position,
            callback as MNConsumer<MoreMenuResult>,
        )
    } }
}
