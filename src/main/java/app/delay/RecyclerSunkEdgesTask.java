/*
 * A Runnable that applies sunk edges to a recycler component, passing true for both arguments.
 */
package app.delay;

import com.syrino.android.ui.components.recycler.RecyclerComponent;

public final class RecyclerSunkEdgesTask implements Runnable {
    public final int kind;
    public final RecyclerComponent component;

    public RecyclerSunkEdgesTask(RecyclerComponent component, int kind) {
        this.kind = kind;
        this.component = component;
    }

    @Override
    public final void run() {
        RecyclerComponent component = this.component;
        // The result is the same for every kind. Each case makes the same call.
        switch(this.kind) {
            case 0:
                component.applySunkEdges(true, true);
                break;
            case 1:
                component.applySunkEdges(true, true);
                break;
            case 2:
                component.applySunkEdges(true, true);
                break;
            default:
                component.applySunkEdges(true, true);
        }

    }
}
