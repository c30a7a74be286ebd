/*
 * Handles two steps of a post's more-menu: the outcome of a mute request and the choice to edit
 * the post. Results go back to the caller through a MoreMenuResult consumer. The succeeded flag
 * means different things per kind: for kind 0 it says whether the mute worked, and for kind 1 it
 * picks the event edit path. The public constructors set kind by argument order, with the Boolean
 * first for kind 0 and the PostCard first for kind 1.
 */
package actions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

// kind 0 handles the mute result, kind 1 handles the edit menu selection
public class PostMoreMenuAction private constructor(val kind: kotlin.Int, val post: PostCard, val succeeded: kotlin.Boolean, val callback: MNConsumer<MoreMenuResult>) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            0 -> {
                LoadingDialog.close()
                val post =
                        post
                // Only a successful mute marks the user's first mute and notifies the callback
                // with create(4). A failed mute shows a neutral toast and sends nothing back.
                if (succeeded) {
                    User.current().markFirstMute()
                    ToastUtil.showDefault(MNString.fromStringRes(R.string.post_muted_toast, post.postTypeFriendly))
                    MNCallback.safeInvoke(callback, MoreMenuResult.create(4))
                } else {
                    ToastUtil.showNeutral(MNString.fromStringRes(R.string.mute_error_muted_toast, post.postTypeFriendly))
                }
            }
            else -> {
                Timber.d("Edit Selected")
                val post =
                        post
                if (post is EventCard) {
                    // For an EventCard, true opens the single-versus-all instance dialog with
                    // PostActionRunner kinds 8 and 9 as its two choices. False goes straight to
                    // the web editor.
                    if (this@PostMoreMenuAction.succeeded) {
                        DialogUtil.showSingleVsAllInstanceDialog(4, true, PostActionRunner(post, 8), PostActionRunner(post, 9))
                    } else {
                        WebUiNavigator.inNetwork().editEvent(post).show()
                    }
                } else if (post is ArticleCard) {
                    WebUiNavigator.inNetwork().editArticle(post).show()
                } else if (post !is QuickPostCard && post !is PollCard) {
                    Timber.d("Got a non-valid PostCard type for Edit more menu action! '${post.id}'")
                    MNCallback.safeInvoke(callback, MoreMenuResult())
                } else {
                    MNCallback.safeInvoke(callback, MoreMenuResult.create(6))
                }
            }
        }
    }

    public constructor(succeeded: kotlin.Boolean, post: PostCard, callback: MNConsumer<MoreMenuResult>) : this(0, post, succeeded, callback)

    public constructor(post: PostCard, succeeded: kotlin.Boolean, callback: MNConsumer<MoreMenuResult>) : this(1, post, succeeded, callback)
}
