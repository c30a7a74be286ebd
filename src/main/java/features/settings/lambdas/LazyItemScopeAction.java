/*
 * Zero-argument callback that passes the captured lazy item scope to a one-argument callback and
 * returns Unit. All three switch branches make the identical call, so every selector value behaves
 * the same.
 */
package features.settings.lambdas;

import androidx.compose.foundation.lazy.LazyItemScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LazyItemScopeAction implements Function0 {

    public final Function1 callback;
    public final LazyItemScope scope;
    public final int selector;

    public LazyItemScopeAction(Function1 callback, LazyItemScope scope, int selector) {
        this.selector = selector;
        this.callback = callback;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                // The callback's own return value is dropped, and invoke always reports Unit.
                this.callback.invoke(this.scope);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.scope);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.scope);
                return Unit.INSTANCE;
        }
    }
}
