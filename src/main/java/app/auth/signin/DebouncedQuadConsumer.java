/*
 * Four-argument consumer that drops a call while its shared MNDebouncer is pending, and otherwise
 * marks it pending before invoking the wrapped Kotlin function. Type 0 treats the function as a
 * Function4 and releases the debouncer itself once the function returns. Any other type treats it
 * as a Function5 and passes a type 4 DebouncedAction as the fifth argument.
 */
package app.auth.signin;

import com.syrino.android.app.callbacks.MNDebouncer;
import com.syrino.android.app.callbacks.MNQuadConsumer;

import java.io.Serializable;

import kotlin.Function;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;

public final class DebouncedQuadConsumer implements MNQuadConsumer, Serializable {
    public final int type;
    public final MNDebouncer debouncer;
    public final Function function;

    public DebouncedQuadConsumer(MNDebouncer debouncer, Function function, int type) {
        this.type = type;
        this.debouncer = debouncer;
        this.function = function;
    }

    @Override
    public final void accept(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.type) {
            case 0:
                MNDebouncer mNDebouncer = this.debouncer;
                // A call that arrives while an earlier one is still pending is ignored, not
                // queued.
                if (mNDebouncer.pending) {
                    return;
                }
                // Set before the invoke so that a re-entrant call made from inside the function is
                // also dropped.
                mNDebouncer.pending = true;
                ((Function4) this.function).invoke(obj, obj2, obj3, obj4);
                // If invoke throws, this line is not reached and the debouncer stays pending.
                mNDebouncer.releasePending();
                return;
            default:
                MNDebouncer mNDebouncer2 = this.debouncer;
                if (mNDebouncer2.pending) {
                    return;
                }
                mNDebouncer2.pending = true;
                // The callee releases the debouncer by running this action
                DebouncedAction debouncedAction = new DebouncedAction(mNDebouncer2, 4);
                ((Function5) this.function).invoke(obj, obj2, obj3, obj4, debouncedAction);
                // No release happens here; the debouncer stays pending until the callee runs the
                // action it received.
                return;
        }
    }
}
