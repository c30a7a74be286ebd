package app.delay;

import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment;
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment;
import com.syrino.android.ui.components.recycler.RecyclerComponent;
import com.syrino.android.ui.fragments.BaseAboutFragment;
import com.syrino.android.ui.fragments.BaseInfoFragment;

/**
 * Posted task that sinks both edges of a recycler; every kind does the same.
 */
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
        switch(this.kind) {
            case 0:
                // Kinds differ only in which class's static member they touch before the same
                // call.
                int externalStable = ExternalPlanSelectionFragment.$stable;
                // Both edges are sunk in every case.
                component.applySunkEdges(true, true);
                break;
            case 1:
                BaseAboutFragment.Companion aboutCompanion = BaseAboutFragment.Companion;
                component.applySunkEdges(true, true);
                break;
            case 2:
                BaseInfoFragment.Companion infoCompanion = BaseInfoFragment.Companion;
                component.applySunkEdges(true, true);
                break;
            default:
                int internalStable = InternalPlanSelectionFragment.$stable;
                component.applySunkEdges(true, true);
        }

    }
}
