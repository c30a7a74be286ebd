/*
 * Lazily reads one argument of the ready-to-go invitee fragment per variant, using the same keys
 * as the creator provider but in a different order. Variant 0 reads the "error" consumer, variant
 * 1 the "live_broadcast" LiveBroadcast, variant 2 the "dismiss" action, and any other variant the
 * "success" consumer. Each fallback is used only when the argument is absent, and the casts assume
 * a stored argument has the matching type.
 */
package app.live.callbacks;

import callbacks2.ResultConsumer;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.live.models.LiveBroadcast;
import com.syrino.android.features.live.views.fragments.ReadyToGoInviteeFragment;
import com.syrino.android.ui.fragments.MBFragment;

import kotlin.jvm.functions.Function0;

public final class ReadyToGoInviteeArgumentProvider implements Function0 {
    // Selects which fragment argument this provider reads
    public final int variant;
    public final ReadyToGoInviteeFragment fragment;

    public ReadyToGoInviteeArgumentProvider(ReadyToGoInviteeFragment fragment, int i) {
        variant = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        MBFragment fragment = this.fragment;
        switch (variant) {
            case 0:
                {
                    // The error and success fallbacks use ResultConsumer codes 20 and 19, which
                    // differ from the creator's 15 and 16.
                    return (MNConsumer) fragment.getArgumentSafe("error", new ResultConsumer(20));
                }
            case 1:
                {
                    return (LiveBroadcast) fragment.getArgumentSafe("live_broadcast", LiveBroadcast.Companion.empty());
                }
            case 2:
                {
                    // The dismiss fallback is a DefaultClickAction (a no-op) with id 2, not the
                    // creator's 1.
                    return (MNAction) fragment.getArgumentSafe("dismiss", new DefaultClickAction(2));
                }
            // Variant 3 and above all return the success consumer.
            default:
                {
                    return (MNConsumer) fragment.getArgumentSafe("success", new ResultConsumer(19));
                }
        }
    }
}
