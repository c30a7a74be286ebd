/*
 * Holds the arguments for one of two embedded-link layout composables and replays the call when
 * invoked with a Composer. For kind 0, render calls EmbeddedLinkLayout; for any other kind it
 * calls SmallContentLayout. Each call gets the scope, the modifier, both slot lambdas, the
 * adjusted changed mask and the defaults mask. Every field is final, so an instance is bound to
 * one target from construction.
 */
package app.compose.embeddedlinks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkLayoutKt;
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class EmbeddedLinkLayoutContent implements Function2 {
    // 0 renders the full layout, any other value the small content layout
    public final int kind;
    public final EmbeddedLinkScope scope;
    public final Modifier modifier;
    public final Function3 leadingContent;
    public final Function3 trailingContent;
    /**
     * Despite its name, this is the changed bitmask of the original call; render ORs in 1 and runs
     * the result through updateChangedFlags.
     */
    public final int iterations;
    /**
     * Defaults bitmask that tells the layout which optional parameters were left out; it is
     * forwarded as is.
     */
    public final int mask;

    /**
     * Arguments arrive as scope, modifier, slots, changed mask, defaults mask and finally kind.
     */
    public EmbeddedLinkLayoutContent(EmbeddedLinkScope embeddedLinkScope, Modifier modifier, Function3 function3, Function3 function32, int i, int i2, int i3) {
        this.kind = i3;
        this.scope = embeddedLinkScope;
        this.modifier = modifier;
        this.leadingContent = function3;
        this.trailingContent = function32;
        this.iterations = i;
        this.mask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Dispatch on kind happens in render; both branches here are the same.
        switch (this.kind) {
            case 0:
                render((Composer) obj, ((Integer) obj2).intValue());
                return Unit.INSTANCE;
            default:
                render((Composer) obj, ((Integer) obj2).intValue());
                return Unit.INSTANCE;
        }
    }

    public final void render(Composer composer, int i) {
        switch (this.kind) {
            case 0:
                EmbeddedLinkLayoutKt.EmbeddedLinkLayout(this.scope, this.modifier, this.leadingContent, this.trailingContent, composer, RecomposeScopeImplKt.updateChangedFlags(this.iterations | 1), this.mask);
                return;
            default:
                EmbeddedLinkLayoutKt.SmallContentLayout(this.scope, this.modifier, this.leadingContent, this.trailingContent, composer, RecomposeScopeImplKt.updateChangedFlags(this.iterations | 1), this.mask);
                return;
        }
    }
}
