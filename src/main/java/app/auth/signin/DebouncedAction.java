/*
 * Action that lets a shared MNDebouncer accept input again once it runs. The int type chosen at
 * construction picks the branch: type 2 clears the pending flag directly, and every other type
 * calls releasePending.
 */
package app.auth.signin;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNDebouncer;

import java.io.Serializable;

public final class DebouncedAction implements MNAction, Serializable {
    public final int type;
    public final MNDebouncer debouncer;

    public DebouncedAction(MNDebouncer debouncer, int type) {
        this.type = type;
        this.debouncer = debouncer;
    }

    @Override
    public final void runThrows() {
        // Types 0, 1, 3 and 4, and any unlisted value, all take the same releasePending path.
        switch (this.type) {
            case 0:
                this.debouncer.releasePending();
                return;
            case 1:
                this.debouncer.releasePending();
                return;
            case 2:
                this.debouncer.pending = false;
                return;
            case 3:
                this.debouncer.releasePending();
                return;
            case 4:
                this.debouncer.releasePending();
                return;
            default:
                this.debouncer.releasePending();
                return;
        }
    }
}
