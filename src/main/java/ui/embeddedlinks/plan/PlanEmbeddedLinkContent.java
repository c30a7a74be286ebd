package ui.embeddedlinks.plan;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScope;
import com.syrino.android.ui.compose.components.embeddedlinks.plan.PlanEmbeddedLinkComponentKt;
import com.syrino.android.ui.compose.components.embeddedlinks.plan.PlanEmbeddedLinkModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws a plan embedded link as a Compose function of a composer and an int. Mode 0 calls the
 * small layout and any other mode calls the medium and large layout, both with the stored scope,
 * model and change flags. The stored flags are reused instead of the int passed in at invocation.
 */
public final class PlanEmbeddedLinkContent implements Function2 {
    public final int mode;
    public final EmbeddedLinkScope scope;
    public final PlanEmbeddedLinkModel model;
    /**
     * Holds the change flags from the original call, so a later invocation can replay the content
     * with the same flags.
     */
    public final int changedFlags;

    public PlanEmbeddedLinkContent(EmbeddedLinkScope embeddedLinkScope, PlanEmbeddedLinkModel planEmbeddedLinkModel, int i, int i2) {
        this.mode = i2;
        this.scope = embeddedLinkScope;
        this.model = planEmbeddedLinkModel;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is unboxed but not used, so a non-Number value there still throws
        // ClassCastException.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (this.mode) {
            case 0:
                // OR-ing in 1 sets the lowest bit, which tells the composable not to skip.
                // updateChangedFlags then adjusts the flags before they are passed on.
                PlanEmbeddedLinkComponentKt.smallContent(this.scope, this.model, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                break;
            default:
                PlanEmbeddedLinkComponentKt.mediumLargeContent(this.scope, this.model, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                break;
        }
        return Unit.INSTANCE;

    }
}
