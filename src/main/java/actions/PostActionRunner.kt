/*
 * Carries out one post or event menu choice for a PostCard, chosen by type. The choices include
 * copying the post id, showing information dialogs or toasts, moving a post, and opening event
 * delete, message, settings or edit screens. Types 3 to 9, type 12 and the fallback cast the card
 * to EventCard, so build them only for event cards. Types 11, 12 and the fallback create further
 * PostActionRunner instances with other types, so one menu choice can lead to another through a
 * dialog. The action stores only the card and the type code.
 */
package actions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragment
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil
import app.actions.SettingsAction
import text.StringFormatter
import java.io.Serializable
import timber.log.Timber

class PostActionRunner(private val card: PostCard, private val type: Int) : MNAction, Serializable {

    override fun runThrows() {
        when (type) {
            0 -> {
                // The clipboard helper is told not to show its own toast. The success toast below,
                // which names the post type, is shown instead.
                AppUtil.setClipboardText(card.postId.toString(), showToast = false)
                ToastUtil.showSuccess(MNString.fromStringRes(R.string.post_id_copied_to_clipboard, card.postTypeFriendly))
            }
            1 -> {
                val builder = SmallDialogBuilder()
                // The title, subtitle and button use raw resource ids. The subtitle is formatted
                // with the post's friendly type name.
                builder.withTitle(2131953528)
                builder.withSubtitle(MNString.fromStringRes(2131953277, card.postTypeFriendly))
                builder.withGutter(ActionWithTitle(2131953324))
                builder.show()
            }
            2 -> {
                MovePostFragment.createForPost(card).show()
            }
            3 -> {
                Timber.d("Delete All Events Selected")
                EventDeletePopup.create(card as EventCard).show()
            }
            4 -> {
                // Used as a statement, the cast smart-casts card for the rest of the branch, so
                // card.event works below. A card that is not an EventCard throws
                // ClassCastException here.
                card as EventCard
                Timber.d(StringFormatter.concat("[EVENT] Settings (SINGLE) Selected (", card.event.instanceIndex, ")"))
                // A recurring event opens the settings for this instance only. A one-off event
                // opens the event's own settings.
                if (card.event.isRecurring) {
                    WebUiNavigator.inNetwork().eventInstanceSettings(card.event).show()
                } else {
                    WebUiNavigator.inNetwork().eventSettings(card.event).show()
                }
            }
            5 -> {
                Timber.d("[EVENT] Settings (ALL INSTANCES) Selected")
                WebUiNavigator.inNetwork().eventSettings((card as EventCard).event).show()
            }
            6 -> {
                card as EventCard
                Timber.d(StringFormatter.concat("[EVENT] Send Message (SINGLE) Selected (", card.event.instanceIndex, ")"))
                EventMessageAllPopup.create(card, true).show()
            }
            7 -> {
                Timber.d("[EVENT] Send Message (ALL INSTANCES) Selected")
                EventMessageAllPopup.create(card as EventCard).show()
            }
            8 -> {
                // edit single event instance
                WebUiNavigator.inNetwork().editEventInstance(card as EventCard).show()
            }
            9 -> {
                // edit all events
                WebUiNavigator.inNetwork().editEvent(card as EventCard).show()
            }
            10 -> {
                ToastUtil.showNeutral(MNString.fromStringRes(R.string.post_promotion_error, card.postTypeFriendly))
            }
            11 -> {
                val builder = SmallDialogBuilder()
                builder.withTitle(MNString.fromStringRes(R.string.post_content_title, card.postTypeFriendly))
                builder.withSubtitle(MNString.fromStringRes(R.string.post_promotion_description, card.postTypePluralFriendly))
                // The promote button leads to type 2, which opens the move-post screen for this
                // card. The other button hands off to SettingsAction(24).
                builder.withGutters(
                    ActionWithTitle(R.string.settings_hide_cta, SettingsAction(24)),
                    ActionWithTitle(R.string.promote_post, PostActionRunner(card, 2))
                )
                builder.show()
            }
            12 -> {
                // For a recurring event, the user picks between type 6 (message this instance) and
                // type 7 (message all instances). A one-off event goes straight to type 6.
                val action = PostActionRunner(card, 6)
                if ((card as EventCard).event.isRecurring) {
                    DialogUtil.showSingleVsAllInstanceDialog(5, true, action, PostActionRunner(card, 7))
                } else {
                    action.run()
                }
            }
            else -> {
                // Settings follow the same pattern: type 4 for one instance and type 5 for all of
                // them. The choice dialog appears only when the event recurs.
                val action = PostActionRunner(card, 4)
                if ((card as EventCard).event.isRecurring) {
                    DialogUtil.showSingleVsAllInstanceDialog(6, true, action, PostActionRunner(card, 5))
                } else {
                    action.run()
                }
            }
        }
    }

}
