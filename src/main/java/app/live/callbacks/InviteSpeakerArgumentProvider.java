/*
 * Lazily supplies values for an invite-speaker fragment, picked by variant. Variant 0 reads the
 * "broadcast" argument and falls back to an empty LiveBroadcast. The other two read the broadcast
 * through the fragment's broadcastDelegate rather than the argument itself. Variant 1 builds the
 * selectable attendees from the broadcast's live space. Any other variant wraps the space's
 * remaining invite count in a selected-attendee presence model.
 */
package app.live.callbacks;

import com.syrino.android.features.live.models.LiveBroadcast;
import com.syrino.android.features.live.models.LiveSelectableAttendees;
import com.syrino.android.features.live.models.people.LiveSelectedAttendeePresence;
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment;

import kotlin.jvm.functions.Function0;

public final class InviteSpeakerArgumentProvider implements Function0 {
    // Selects which value this provider builds
    public final int variant;
    public final InviteSpeakerFragment fragment;

    public InviteSpeakerArgumentProvider(InviteSpeakerFragment fragment, int i) {
        variant = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        InviteSpeakerFragment fragment = this.fragment;
        switch (variant) {
            case 0:
                {
                    return (LiveBroadcast) fragment.getArgumentSafe("broadcast", LiveBroadcast.Companion.empty());
                }
            case 1:
                {
                    return LiveSelectableAttendees.Companion.create(((LiveBroadcast) fragment.broadcastDelegate.getValue()).getLiveSpace());
                }
            default:
                {
                    return new LiveSelectedAttendeePresence(((LiveBroadcast) fragment.broadcastDelegate.getValue()).getLiveSpace()
                            .getRemainingInvitesCount());
                }
        }
    }
}
