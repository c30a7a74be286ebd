/*
 * Runs one action from a post card's menu, with the action picked by mode. The secondary
 * constructor builds mode 3, the delete entry point. For non-event cards it runs mode 0 at once,
 * and for event cards it first routes through event-specific dialogs. Other modes toggle a
 * bookmark or mute, offer reason choices, or confirm blocking the creator, and most work is passed
 * on to PostMenuAction, ToggleMuteAction, BlacklistReasonAction or CompletionCallback along with
 * the caller's callback. The AtomicInteger resultCode is shared with whoever built the action, and
 * every branch that does work writes 100 to it, mode 3 only through the mode 0 action it runs.
 */
package actions

import app.callbacks2.CompletionCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil
import handlers.DefaultOptionClick
import app.callbacks.PostMenuAction
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber

class PostCardMenuAction(
    val resultCode: AtomicInteger,
    val card: PostCard,
    val callback: MNConsumer<Any?>,
    val mode: Int) : MNAction, Serializable {

    /**
     * Builds mode 3 and takes card and resultCode in the reverse order of the primary constructor.
     */
    constructor (
        card: PostCard,
        resultCode: AtomicInteger,
        callback: MNConsumer<Any?>
    ): this(resultCode, card, callback, 3)

    override fun runThrows() {
        when(mode) {
            0 -> {
                resultCode.set(100)
                LoadingDialog.showDark()
                // The loading dialog is shown before the delete request, and the request is given
                // CompletionCallback wrapping the caller's callback.
                card.delete(FragmentNavigator.subscriptionHandler, CompletionCallback(17, callback), DefaultOptionClick(20))
            }
            1 -> {
                Timber.d("Toggle Bookmark Selected")
                LoadingDialog.showDark()
                resultCode.set(100)
                card.toggleBookmark(FragmentNavigator.subscriptionHandler, PostMenuAction(1, callback, card), DefaultOptionClick(12))
            }
            2 -> {
                Timber.d("Toggle Mute Selected")
                resultCode.set(100)

                // Read once, and mute is its opposite. For example, a card that is muted now gives
                // mute = false, which also skips the confirmation dialog below and unmutes at
                // once.
                val hasCurrentUserMuted = card.hasCurrentUserMuted
                val mute = !hasCurrentUserMuted
                // dialogResult starts at 0 and is read once the confirmation dialog closes: the
                // callback then fires with 0 only when the dialog closed without the toggle.
                val dialogResult = AtomicInteger(0)
                val dialog = SmallDialog()
                // When the dialog closes, any value other than 100 in dialogResult goes through
                // MoreMenuResult.create and is passed to callback.
                dialog.addOnDismissListener {
                    val result = dialogResult.get()
                    if (result != 100) {
                        MNCallback.safeInvoke(callback, MoreMenuResult.create(result))
                    }
                }
                val toggleMute = ToggleMuteAction(dialogResult, card, mute, callback)
                // Confirm only the first time the user mutes this post
                if (!hasCurrentUserMuted && !card.hasCurrentUserMutedBefore) {
                    val builder = SmallDialogBuilder(dialog)
                    builder.withTitle(MNString.fromStringRes(2131953228, card.postTypeFriendly))
                    builder.withSubtitle(MNString.fromStringRes(2131953715, card.postTypeFriendly))
                    builder.withGutters(ActionWithTitle(2131951873), ActionWithTitle(2131953222, toggleMute))
                    builder.show()
                } else {
                    // On this path the dialog built above is never shown, and toggleMute runs at
                    // once.
                    MNCallback.safeInvoke(toggleMute)
                }
            }
            3 -> {
                // This is mode 0 with the same resultCode and callback. It runs directly for
                // non-event cards and for event cards where only the creator can RSVP.
                val deleteAction = PostCardMenuAction(resultCode, card, callback, 0)
                // Event cards are checked in this order: recurring, then Zoom-type, then
                // creator-only RSVP, and any other event card gets the EventMessageAllPopup built
                // for delete.
                if (card is EventCard) {
                    if (card.isRecurring()) {
                        DialogUtil.showSingleVsAllInstanceDialog(3, false, PostMenuAction(3, callback, card), PostActionRunner(card, 3))
                    } else if (card.event.isZoomType) {
                        EventDeletePopup.create(card).show()
                    } else if (card.event.creatorOnlyRsvp) {
                        MNCallback.safeInvoke(deleteAction)
                    } else {
                        EventMessageAllPopup.createForDelete(card).show()
                    }
                } else {
                    MNCallback.safeInvoke(deleteAction)
                }
            }
            4 -> {
                resultCode.set(100)
                // One runner is shared by the three reason actions, and each BlacklistReasonAction
                // differs only in its mode, 0 to 2.
                val runner = PostActionRunner(card, 1)
                val builder = SmallDialogBuilder()
                builder.withSubtitle(2131953973)
                builder.addAction(ActionWithTitle(2131952866, BlacklistReasonAction(card, runner, callback, 0)))
                builder.addAction(ActionWithTitle(2131952867, BlacklistReasonAction(card, runner, callback, 1)))
                builder.addAction(ActionWithTitle(2131952868, BlacklistReasonAction(card, runner, callback, 2)))
                builder.show()
            }
            5 -> {
                resultCode.set(100)
                // This follows the same confirm pattern as blocking a person: the first gutter
                // action ends through CompletionCallback(15, callback), and the second runs
                // PostMenuAction(2, ...).
                val builder = SmallDialogBuilder(SmallDialog())
                builder.withTitle(MNString.fromStringRes(2131951809, card.creator.firstName))
                builder.withSubtitle(2131951808)
                builder.withGutters(
                    ActionWithTitle(2131951873, CompletionCallback(15, callback)),
                    ActionWithTitle(2131951807, PostMenuAction(2, callback, card))
                )
                builder.show()
            }
            else -> {
                // Every mode above 5 comes here. It shows a confirmation built from the card's
                // postTypeFriendly, and its confirm action runs PostMenuAction(4, ...).
                resultCode.set(100)
                val builder = SmallDialogBuilder()
                builder.withTitle(MNString.fromStringRes(2131952372, card.postTypeFriendly))
                builder.withSubtitle(MNString.fromStringRes(2131953278, card.postTypeFriendly))
                builder.withGutters(
                    ActionWithTitle(2131951873, CompletionCallback(15, callback)),
                    ActionWithTitle(2131952368, PostMenuAction(4, callback, card))
                )
                builder.show()
            }
        }
    }
}
