/*
 * Wraps an MNAction in a Runnable so it can be posted wherever a Runnable is expected; run()
 * passes the stored action to MNCallback.safeInvoke, and every variant value ends in that same
 * call.
 */
package app.session.flow;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;

public final class ActionRunnable implements Runnable
{
    // Selects which call site this runnable was created for
    public final int variant;

    public final MNAction action;

    /**
     * The variant is stored only to choose a switch branch in run(); the action is kept as given.
     */
    public ActionRunnable(int n, MNAction mNAction) {
        this.variant = n;
        this.action = mNAction;
    }

    @Override
    public final void run() {
        int n = this.variant;
        MNAction mNAction = this.action;
        switch (n) {
            case 0: {
                MNCallback.safeInvoke(mNAction);
                break;
            }
            default: {
                MNCallback.safeInvoke(mNAction);
                break;
            }
        }
    }
}
