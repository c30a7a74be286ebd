/*
 * Completes a CompletableDeferred with a SimpleResult.Success when run as an MNAction, so a
 * coroutine awaiting that deferred resumes at that point.
 */
package app.result;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.data.models.User;
import com.syrino.android.data.result.SimpleResult;

import java.io.Serializable;

import kotlinx.coroutines.CompletableDeferred;

public final class DeferredResultAction implements MNAction, Serializable {
    public final CompletableDeferred deferred;

    public DeferredResultAction(CompletableDeferred deferred, int i) {
        this.kind = i;
        this.deferred = deferred;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        switch (this.kind) {
            // Kind 0 reports plain success; kinds 1, 2 and any other value report the current user
            // as a person, read when the action runs.
            case 0:
                // A second run does not replace the result, since complete returns false on an
                // already completed deferred.
                this.deferred.complete(new SimpleResult.Success(true));
                return;
            case 1:
                this.deferred.complete(new SimpleResult.Success(User.Companion.current().toPerson()));
                return;
            case 2:
                this.deferred.complete(new SimpleResult.Success(User.Companion.current().toPerson()));
                return;
            default:
                this.deferred.complete(new SimpleResult.Success(User.Companion.current().toPerson()));
                return;
        }
    }

    public final int kind;

}
