/*
 * Captures a scope, a modifier and two Function3 slot lambdas so that one of two embedded-link
 * layouts can be invoked again later as a (Composer, Int) function. invoke unwraps the Composer
 * and calls render, which branches on kind. Both layouts receive the same four arguments plus the
 * stored changed mask with its force bit set. Unlike the other content holders here, these layouts
 * take no defaults mask.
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

public final class EmbeddedLinkSlotContent implements Function2 {
    // 0 renders the medium/large layout, any other value the small layout
    public final int kind;
    public final EmbeddedLinkScope scope;
    public final Modifier modifier;
    /**
     * The two slot lambdas are passed as the third and fourth arguments of the layout call, in
     * this order.
     */
    public final Function3 leadingContent;
    public final Function3 trailingContent;
    public final int changed;

    /**
     * Kind is the last argument and the changed mask the fifth, so (scope, m, a, b, c, 1) selects
     * the small layout.
     */
    public EmbeddedLinkSlotContent(EmbeddedLinkScope embeddedLinkScope, Modifier modifier, Function3 function3, Function3 function32, int i, int i2) {
        this.kind = i2;
        this.scope = embeddedLinkScope;
        this.modifier = modifier;
        this.leadingContent = function3;
        this.trailingContent = function32;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches take the same path; the layout choice happens inside render.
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
                Function3 function3 = this.leadingContent;
                Function3 function32 = this.trailingContent;
                // Setting bit 0 forces the layout to recompose even when its inputs look
                // unchanged.
                EmbeddedLinkLayoutKt.mediumLargeLayout(this.scope, this.modifier, function3, function32, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return;
            default:
                Function3 function33 = this.leadingContent;
                Function3 function34 = this.trailingContent;
                EmbeddedLinkLayoutKt.smallLayout(this.scope, this.modifier, function33, function34, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return;
        }
    }
}
