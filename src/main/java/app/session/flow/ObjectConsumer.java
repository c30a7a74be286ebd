/*
 * Adapts an RxJava Consumer to several callback shapes: accept hands each emitted value to the
 * stored target, casting the target according to the variant fixed at construction. The variant
 * and target must match, because the cast happens only when a value arrives.
 */
package app.session.flow;

import com.syrino.android.app.callbacks.MNAction;

import app.lambdas.SwitchLambda;
import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

public final class ObjectConsumer implements Consumer {
    public final Object target;
    // Selects which call site this consumer was created for
    public final int variant;

    /**
     * Argument order is target then variant, the reverse of the field assignments.
     */
    public ObjectConsumer(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        Object target = this.target;
        // Variants 0 and 2 expect a SwitchLambda, 3 an MNAction, others a function of one value
        // (variant 1: ResultForwardFunction); a mismatched target throws ClassCastException.
        switch (this.variant) {
            // Covers any variant not listed below, including negative values; the Function1 return
            // value is discarded.
            default: {
                ((Function1)target).invoke(value);
                break;
            }
            case 6: {
                ((Function1)target).invoke(value);
                break;
            }
            case 5: {
                ((Function1)target).invoke(value);
                break;
            }
            case 4: {
                ((Function1)target).invoke(value);
                break;
            }
            // The MNAction variant ignores the emitted value entirely and just runs the action.
            case 3: {
                ((MNAction)target).run();
                break;
            }
            case 2: {
                ((SwitchLambda)target).invoke(value);
                break;
            }
            case 1: {
                ((Function1)target).invoke(value);
                break;
            }
            case 0: {
                ((SwitchLambda)target).invoke(value);
            }
        }
    }
}
