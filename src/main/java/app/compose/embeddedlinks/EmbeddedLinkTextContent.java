/*
 * Replays a call to one of two text composables of an embedded-link scope, using a stored scope,
 * MNString text and modifier. invoke casts its first argument to Composer and hands it to render.
 * render branches on kind and passes both the force-flagged changed mask and the defaults mask
 * through.
 */
package app.compose.embeddedlinks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkLayoutKt;
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmbeddedLinkTextContent implements Function2 {
    // 0 renders a button, any other value a subtitle
    public final int kind;
    public final EmbeddedLinkScope scope;
    public final MNString text;
    public final Modifier modifier;
    /**
     * Changed mask of the original call; bit 0 is set again before each replay.
     */
    public final int changed;
    public final int defaults;

    /**
     * Kind is the last constructor argument, after the changed mask (i) and the defaults mask
     * (i2).
     */
    public EmbeddedLinkTextContent(EmbeddedLinkScope embeddedLinkScope, MNString mNString, Modifier modifier, int i, int i2, int i3) {
        this.kind = i3;
        this.scope = embeddedLinkScope;
        this.text = mNString;
        this.modifier = modifier;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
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
                // Both targets take the same scope, text and modifier, so one holder can describe
                // either of them without extra fields.
                EmbeddedLinkLayoutKt.Button(this.scope, this.text, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return;
            default:
                EmbeddedLinkLayoutKt.Subtitle(this.scope, this.text, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return;
        }
    }
}
