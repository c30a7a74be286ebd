/*
 * Turns a no-argument callback into a Function1 over a Boolean: selectors 0 and 1 run it only for
 * true, and any other selector runs it whatever the value.
 */
package app.compose.delegates;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BooleanCallback implements Function1 {
    public final int selector;
    public final Function0 callback;

    public BooleanCallback(Function0 callback, int selector) {
        this.selector = selector;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object input) {
        int selector = this.selector;
        // Casting and unboxing mean a non-Boolean input throws ClassCastException and a null one
        // throws NullPointerException, in every case.
        Boolean value = (Boolean) input;
        switch (selector) {
            case 0:
                if (value) {
                    this.callback.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                if (value) {
                    this.callback.invoke();
                }
                return Unit.INSTANCE;
            case 2: {
                // The unboxed result is discarded; false still runs the callback.
                value.booleanValue();
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            default: {
                value.booleanValue();
                this.callback.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
