/*
 * Builds a small dialog with one action for each kind of content the current user may create under
 * tag. Each kind is checked by User.canCreate as "tip", "article" or "event". A post opens the
 * app's composer; articles and events open in the network's web UI.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.dialogs.SmallDialogBuilder

/**
 * Lets the member pick what to create in the space of [tag]: a post, an article or an event,
 * each offered only when the member may create it there.
 */
class PostPickerDialogFragment private constructor(private val tag: Tag) {

    fun show() {
        val builder = SmallDialogBuilder()
        // Each check stands alone, so the dialog may show one to three actions. builder.show()
        // still runs when none pass.
        if (User.current().canCreate(tag, "tip")) {
            builder.addAction(ActionWithTitle(R.string.post_type_post, MNAction {
                // The draft is tagged with tag before the composer opens, so it targets this
                // space.
                PostFragment.create(DraftQuickPost.create().apply { addTag(tag) }).show()
            }))
        }
        if (User.current().canCreate(tag, "article")) {
            builder.addAction(ActionWithTitle(R.string.post_type_article, MNAction {
                WebUiNavigator.inNetwork().createArticle(tag).show()
            }))
        }
        if (User.current().canCreate(tag, "event")) {
            builder.addAction(ActionWithTitle(R.string.post_type_event, MNAction {
                WebUiNavigator.inNetwork().createEvent(tag).show()
            }))
        }
        builder.show()
    }

    companion object {
        @JvmStatic
        fun create(tag: Tag): PostPickerDialogFragment = PostPickerDialogFragment(tag)
    }
}
