/*
 * Turns one of five actions on a collection's drawer state into a no-argument callback, chosen by
 * the kind given at construction. Kinds 0 to 2 call the state's selection, reselection or
 * expansion handler, fetched from the state on each call. Kind 3 flips the expanded flag, and any
 * other kind flips the selected flag.
 */
package app.drawer.collections;

import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SolmeBexCollectionAction implements Function0 {
    public final int kind;
    public final SolmeBexCollectionState state;

    public SolmeBexCollectionAction(SolmeBexCollectionState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.getSelectionHandler().invoke();
                return Unit.INSTANCE;
            case 1:
                this.state.getReselectionHandler().invoke();
                return Unit.INSTANCE;
            case 2:
                this.state.getExpansionHandler().invoke();
                return Unit.INSTANCE;
            case 3: {
                SolmeBexCollectionState collectionState = this.state;
                collectionState.setExpanded(!collectionState.isExpanded());
                return Unit.INSTANCE;
            }
            // Catches every kind other than 0 to 3, so an out-of-range kind such as 7 still
            // toggles selection: selected false becomes true.
            default: {
                SolmeBexCollectionState collectionState = this.state;
                collectionState.setSelected(!collectionState.isSelected());
                return Unit.INSTANCE;
            }
        }
    }
}
