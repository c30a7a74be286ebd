/*
 * Applies one realtime attendee event to a live broadcast screen: handle checks the event's type
 * in turn and runs the single matching branch. Promotions and demotions aimed at this attendee
 * show dialogs and may switch the screen to viewer, while joins and leaves in this live space add
 * or remove speaker tiles through the fragment's speaker adapter. Nothing happens unless the
 * fragment is listening for events.
 */
package app.live.callbacks

import com.syrino.android.app.events.Event
import com.syrino.android.features.live.api.LiveSpaceAttendeeDemotedEvent
import com.syrino.android.features.live.api.LiveSpaceAttendeeJoinedEvent
import com.syrino.android.features.live.api.LiveSpaceAttendeeLeftEvent
import com.syrino.android.features.live.api.LiveSpaceAttendeePromotedEvent
import com.syrino.android.features.live.api.LiveSpaceAttendeeSelfDemotedEvent
import com.syrino.android.features.live.logging.LivestreamDebugLog
import com.syrino.android.features.live.logging.body.RealtimePromotionAcknowledgmentBody
import com.syrino.android.features.live.models.LiveSpeakerTile
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment

/**
 * Holds one event for one fragment; handle must be called to apply it.
 */
class LiveAttendeeEventHandler(
    val fragment: LiveBroadcastFragment,
    val event: Event,
)  {

    /**
     * Every branch compares against the fragment's current broadcast, so the result depends on its
     * state when handle runs, not when the event arrived.
     */
    fun handle() {
        // Events arriving while not listening are dropped, not queued.
        if (fragment.isListeningForEvents) {

            if (event is LiveSpaceAttendeePromotedEvent) {
                // Only promotions aimed at this attendee are logged and shown; others are ignored.
                if (event.attendeeId == fragment.liveBroadcast.attendeeId) {
                    // The acknowledgment is filed under the live space id and carries the event's
                    // realtime message uuid.
                    LivestreamDebugLog.toLivestreamDebug(fragment.liveBroadcast.liveSpace.id, RealtimePromotionAcknowledgmentBody().apply {
                        realtimeMessageUuid = event.realtimeMessageUuid
                    })

                    // In picture-in-picture mode the invite dialog is suppressed, though the
                    // acknowledgment is still logged.
                    if (!fragment.isInPictureInPictureMode()) {
                        fragment.showSpeakerInviteReceivedDialog(event.promoter)
                    }
                }
            }
            else if (event is LiveSpaceAttendeeDemotedEvent) { // DEMOTED
                if (event.attendeeId == fragment.liveBroadcast.attendeeId) {
                    // A current speaker is switched to viewer; a non-speaker only had a pending
                    // invite, which is reported as removed.
                    if (fragment.liveBroadcast.isSpeaker) {
                        // The dialog is shown before the switch to viewer, and in
                        // picture-in-picture mode too, unlike the invite-removed branch.
                        fragment.showSpeakerDemotedDialog(event.demoterName)
                        fragment.switchToViewer()
                    } else if (!fragment.isInPictureInPictureMode()){
                        fragment.showSpeakerInviteRemovedDialog(event.demoterName)
                    }
                }
            }
            else if (event is LiveSpaceAttendeeSelfDemotedEvent) {
                // Self-demotion carries no attendee id, so any such event switches this screen to
                // viewer.
                fragment.switchToViewer()
            }
            else if (event is LiveSpaceAttendeeJoinedEvent) {
                // Joins from other live spaces are ignored; a non-speaker join removes any stale
                // speaker tile for that attendee.
                if(event.attendee.liveSpaceId == fragment.liveBroadcast.liveSpace.id){
                    // A null adapter skips the tile change; e.g. a speaker joining before the
                    // adapter exists gets no tile from this event.
                    fragment.speakerAdapter?.let {
                        if (event.attendee.isSpeaker()) {
                            it.addSpeakerTile(LiveSpeakerTile.create(event.attendee))
                        } else {
                            it.removeSpeakerTile(event.attendee.attendeeId)
                        }
                    }
                }
            }
            else if (event is LiveSpaceAttendeeLeftEvent) {
                val attendee = event.attendee
                // Only speakers have tiles, so leaving viewers need no adapter change.
                if (attendee.isSpeaker() && attendee.liveSpaceId == fragment.liveBroadcast.liveSpace.id) {
                    // Removal is keyed by attendee id, the same key a non-speaker join uses to
                    // drop a tile.
                    fragment.speakerAdapter?.removeSpeakerTile(attendee.attendeeId)
                }
            }
        }
    }
}
