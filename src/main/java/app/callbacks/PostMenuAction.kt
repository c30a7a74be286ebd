/*
 * Carries out one post card menu operation chosen by kind, with kind 0 coming from the
 * two-argument constructor and all others passed in directly. Most branches open or close the
 * LoadingDialog, start a network or dialog step, and report back through consumer. Kind 2 chains
 * into kind 5 by passing a new PostMenuAction as the blacklist completion action, so kind 5 closes
 * the dialog kind 2 opened. Kinds outside 0 to 5 toggle the cheer.
 */
package app.callbacks

import actions.PostActionRunner
import app.live.callbacks.DefaultClickAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import app.callbacks2.CompletionCallback
import java.io.Serializable
import options.DefaultOptionClick
import timber.log.Timber

/**
 * Post card menu action; [kind] selects which menu operation is performed on the card.
 */
class PostMenuAction(
    val kind: Int,
    val consumer: MNConsumer<Any?>,
    val card: PostCard
) : MNAction, Serializable {

    constructor(card: PostCard, consumer: MNConsumer<Any?>) : this(0, consumer, card)

    @Throws(Exception::class)
    override fun runThrows() {
        when (kind) {
            // Kind 0 only hands the card to consumer, leaving the work to the caller.
            0 -> consumer.accept(card)
            1 -> {
                // Kind 1 reads the bookmark state the card already holds to pick the toast; only
                // the removal path sends a MoreMenuResult to consumer.
                LoadingDialog.close()
                if (card.hasCurrentUserBookmarked) {
                    ToastUtil.showStyle(
                        MNString.fromStringRes(R.string.bookmark_added_toast, card.postTypeFriendly),
                        "success",
                        DefaultClickAction(13)
                    )
                } else {
                    ToastUtil.showNeutral(MNString.fromStringRes(R.string.bookmark_removed_toast, card.postTypeFriendly))
                    MNCallback.safeInvoke(consumer, MoreMenuResult.create(3))
                }
            }
            2 -> {
                LoadingDialog.showDark()
                // The block is keyed by the creator's id, not the post.
                NetworkPresenter.blacklistMember(
                    FragmentNavigator.subscriptionHandler,
                    card.creator.id,
                    PostMenuAction(5, consumer, card),
                    DefaultOptionClick(24)
                )
            }
            3 -> {
                Timber.d("Delete Single Event Selected")
                // Kind 3 needs the card to be an EventCard; any other PostCard throws
                // ClassCastException here.
                val eventCard = card as EventCard
                // When only the creator may RSVP, the event is deleted at once behind the loading
                // dialog; otherwise the message-all popup is shown for the delete instead.
                if (eventCard.event.creatorOnlyRsvp) {
                    LoadingDialog.showDark()
                    eventCard.delete(
                        FragmentNavigator.subscriptionHandler,
                        true,
                        CompletionCallback(16, consumer),
                        DefaultOptionClick(19)
                    )
                } else {
                    EventMessageAllPopup.createForDelete(eventCard, true).show()
                }
            }
            4 -> {
                // Kind 4 hands the whole flow to the dialog, with a PostActionRunner for the card,
                // and opens no loading dialog itself.
                DialogUtil.blacklistPost(
                    card,
                    BlacklistTypes.NOT_INTERESTING,
                    PostActionRunner(card, 10),
                    consumer
                )
            }
            5 -> {
                // Runs after a block succeeds: every feed is marked stale before the dialog closes
                // and consumer gets its result.
                Feed.markAllStale()
                LoadingDialog.close()
                ToastUtil.showNeutral(MNString.fromStringRes(R.string.blocked_member_toast, card.creator.firstName))
                MNCallback.safeInvoke(consumer, MoreMenuResult.create(10))
            }
            else -> {
                // Reached by any kind not 0 to 5; the dialog opened here is left for the
                // CompletionCallback path to handle.
                Timber.d("Toggle Cheer Selected")
                LoadingDialog.showDark()
                card.toggleCheer(FragmentNavigator.subscriptionHandler, CompletionCallback(11, consumer))
            }
        }
    }
}
