/*
 * Handles the choices made about a single participant in a live space's participant list, picked
 * by actionId. Ids 5, 7, 8, 9 and 10 only show a confirmation dialog, and its confirm button holds
 * a new LiveParticipantAction with the id that does the work. Those pairs are 9 to 1, 5 to 2 and 7
 * to 3 for demotion, 8 to 4 for a promotion invite, and 10 to 0 for leaving the speakers. Id 6
 * sends the invite straight away without a dialog, and any other id opens the participant's more
 * menu.
 */
package app.live.callbacks

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.live.api.LiveSpaceAttendeeSelfDemotedEvent
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.logging.LivestreamDebugLog
import com.syrino.android.features.live.logging.body.UiInteractionPromotionSentBody
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import java.io.Serializable

class LiveParticipantAction(
    val fragment: LiveSpaceParticipantsFragment,
    val participant: LiveAttendeeAvatar,
    val actionId: Int
) : MNAction, Serializable {
    /**
     * Because each dialog stores a new instance with a different id, a confirm button runs this
     * same method again on a branch that shows no dialog.
     */
    override fun runThrows() {
        when (actionId) {
            0 -> {
                with(fragment) {
                    // Leaving the speakers puts the participant back into the presence list with
                    // the VIEWER role and then broadcasts a self-demoted event on the application
                    // event bus.
                    broadcast.liveSpace.participantPresence.addWithRole(participant, LiveBroadcastRole.VIEWER)
                    MBApplication.eventBus.send(LiveSpaceAttendeeSelfDemotedEvent, MBApplication.scope)
                }
            }
            // Ids 1, 2 and 3 all call demoteAttendee the same way and differ only in which dialog
            // led to them: 9, 5 or 7.
            1 -> with(fragment) { broadcast.demoteAttendee(this, participant) }
            2, 3 -> with(fragment) { broadcast.demoteAttendee(this, participant) }

            4 -> {
                // The promotion is logged with the attendee's id before the invite is sent, so the
                // log entry exists even if the invite call fails.
                LivestreamDebugLog.toLivestreamDebug(fragment.broadcast.liveSpace.id, UiInteractionPromotionSentBody().apply {
                    attendeeId = participant.id
                })

                fragment.broadcast.inviteAttendees(fragment, listOf(participant))
            }
            5 -> {
                // The title includes the participant's first name, and Cancel carries no action,
                // so only OK reaches branch 2.
                SmallDialogBuilder()
                    .withTitle(MNString.fromStringRes(R.string.live_space_demote_speaker_title, participant.person.firstName))
                    .withGutters(
                        ActionWithTitle(R.string.dialog_button_cancel),
                        ActionWithTitle(R.string.dialog_button_ok,
                            LiveParticipantAction(fragment, participant, 2)
                        )
                    )
                    .show()
            }
            6 -> {
                LivestreamDebugLog.toLivestreamDebug(fragment.broadcast.liveSpace.id, UiInteractionPromotionSentBody().apply {
                    attendeeId = participant.id
                })

                // This branch matches branch 4 except that it shows a success toast at once,
                // without waiting for the invite call to return.
                fragment.broadcast.inviteAttendees(fragment, listOf(participant))
                ToastUtil.showSuccess(R.string.success_promotion_sent)
            }
            7 -> {
                // This is a second confirmation; OK leads to branch 3, which demotes the
                // participant just as branch 2 does.
                SmallDialogBuilder()
                    .withTitle(MNString.fromStringRes(R.string.live_space_demote_reconfirm_title, participant.person.firstName))
                    .withGutters(
                        ActionWithTitle(R.string.dialog_button_cancel),
                        ActionWithTitle(R.string.dialog_button_ok, LiveParticipantAction(fragment, participant, 3))
                    )
                    .show()
            }
            8 -> {
                // Only the button labelled as the send button carries the action, and it sends the
                // invite through branch 4.
                SmallDialogBuilder()
                    .withTitle(MNString.fromStringRes(R.string.live_space_request_dialog_title, participant.person.firstName))
                    .withSubtitle(R.string.live_space_request_dialog_subtitle)
                    .withGutters(
                        ActionWithTitle(R.string.dialog_button_cancel),
                        ActionWithTitle(R.string.live_space_request_send_button, LiveParticipantAction(fragment, participant, 4))
                    )
                    .show()
            }
            9 -> {
                // This demotion dialog has a fixed title with no participant name, and OK leads to
                // branch 1.
                SmallDialogBuilder()
                    .withTitle(R.string.live_space_demote_dialog_title)
                    .withGutters(
                        ActionWithTitle(R.string.dialog_button_cancel),
                        ActionWithTitle(R.string.dialog_button_ok, LiveParticipantAction(fragment, participant, 1))
                    )
                    .show()
            }
            10 -> {
                // Confirming runs branch 0, which changes the participant's role locally and sends
                // the event, and makes no demoteAttendee call.
                SmallDialogBuilder()
                    .withTitle(R.string.live_space_leave_dialog_title)
                    .withGutters(
                        ActionWithTitle(R.string.dialog_button_cancel),
                        ActionWithTitle(R.string.dialog_button_ok, LiveParticipantAction(fragment, participant, 0))
                    )
                    .show()
            }
            else -> fragment.showParticipantMoreMenuDialog(participant)
        }
    }
}
