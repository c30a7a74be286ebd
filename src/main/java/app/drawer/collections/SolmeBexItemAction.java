/*
 * Turns an item's drawer state into a no-argument callback. Kind 0 runs the state's selection
 * handler and every other kind runs its reselection handler, fetching the handler from the state
 * each time it is called.
 */
package app.drawer.collections;

import com.syrino.android.features.drawer.components.collections.SolmeBexItemState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SolmeBexItemAction implements Function0 {
    public final int kind;
    public final SolmeBexItemState state;

    public SolmeBexItemAction(SolmeBexItemState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.getSelectionHandler().invoke();
                return Unit.INSTANCE;
            default:
                this.state.getReselectionHandler().invoke();
                return Unit.INSTANCE;
        }
    }
}
