/*
 * Boolean-returning callback bound to a live broadcast fragment. Variant 0 runs the close action
 * and returns TRUE. Any other variant returns FALSE and requests an exit only when the fragment is
 * not already exiting, so repeated calls do not request it twice.
 */
package app.live.callbacks;

import com.syrino.android.app.callbacks.MNResult;
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment;

public final class LiveBroadcastResult implements MNResult<Boolean> {
    // Selects which of the merged callbacks runs
    public final int variant;
    public final LiveBroadcastFragment fragment;

    public LiveBroadcastResult(LiveBroadcastFragment fragment, int i) {
        variant = i;
        this.fragment = fragment;
    }

    @Override
    public final Boolean run() {
        LiveBroadcastFragment fragment = this.fragment;
        switch (variant) {
            case 0:
                {
                    fragment.getCloseAction().run();
                    return Boolean.TRUE;
                }
            default:
                if (!fragment.isExiting) {
                    fragment.requestExit();
                }
                return Boolean.FALSE;
        }
    }
}
