/*
 * A serializable menu action that starts creating content in the fragment's primary space. The
 * kind, fixed at construction, picks which composer opens when runThrows runs, and the space
 * context is read only at that point.
 */
package app.solmebex

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.webui.WebUiNavigator

import java.io.Serializable

class CreateMenuAction(private val mFragment: SolmeBexFragment, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        // 0 opens a quick-post draft and 1 the web article editor. Every other value, negatives
        // included, opens a poll draft with the "list" argument.
        when (kind) {
            0 -> PostFragment.create(DraftQuickPost.createForSpace(mFragment.primarySpaceContext)).show()
            1 -> WebUiNavigator
                .inSpace(mFragment.primarySpaceContext)
                .createArticle()
                .show()
            else -> PostFragment.create(DraftPoll.createForSpace(mFragment.primarySpaceContext, "list")).show()
        }
    }
}
