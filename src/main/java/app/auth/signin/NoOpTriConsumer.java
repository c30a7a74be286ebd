/*
 * Three-argument consumer that ignores every argument, for callers that require an MNTriConsumer
 * but need no reaction.
 */
package app.auth.signin;

import com.syrino.android.app.callbacks.MNTriConsumer;

import java.io.Serializable;

public final class NoOpTriConsumer implements MNTriConsumer, Serializable {
    @Override
    public final void accept(Object obj, Object obj2, Object obj3) {
    }
}
