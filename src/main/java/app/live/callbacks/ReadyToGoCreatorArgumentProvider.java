/*
 * Lazily reads one argument of the ready-to-go creator fragment per variant, with a fallback for
 * when the argument is absent. Variant 0 reads the "live_broadcast" LiveBroadcast and falls back
 * to an empty one. Variant 1 reads the "dismiss" action, variant 2 the "success" consumer, and any
 * other variant the "error" consumer. Each call builds its fallback anew, and the casts assume
 * that a stored argument has the matching type.
 */
package app.live.callbacks;

import callbacks2.ResultConsumer;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.live.models.LiveBroadcast;
import com.syrino.android.features.live.views.fragments.ReadyToGoCreatorFragment;
import com.syrino.android.ui.fragments.MBFragment;

import kotlin.jvm.functions.Function0;

public final class ReadyToGoCreatorArgumentProvider implements Function0 {
    // Selects which fragment argument this provider reads
    public final int variant;
    public final ReadyToGoCreatorFragment fragment;

    public ReadyToGoCreatorArgumentProvider(ReadyToGoCreatorFragment fragment, int i) {
        variant = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        MBFragment fragment = this.fragment;
        switch (variant) {
            case 0:
                {
                    return (LiveBroadcast) fragment.getArgumentSafe("live_broadcast", LiveBroadcast.Companion.empty());
                }
            case 1:
                {
                    // The dismiss fallback is a DefaultClickAction (a no-op) with id 1.
                    return (MNAction) fragment.getArgumentSafe("dismiss", new DefaultClickAction(1));
                }
            case 2:
                {
                    // The success and error fallbacks are ResultConsumer instances built with
                    // different int codes, 16 here and 15 for error.
                    return (MNConsumer) fragment.getArgumentSafe("success", new ResultConsumer(16));
                }
            default:
                {
                    // Every variant above 2 lands here, so an out-of-range variant yields the
                    // error consumer.
                    return (MNConsumer) fragment.getArgumentSafe("error", new ResultConsumer(15));
                }
        }
    }
}
