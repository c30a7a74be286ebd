/*
 * Stores the arguments of a single Title call on an embedded-link scope and replays it when
 * invoked with a Composer. There is no kind switch, so render always calls Title with the
 * force-flagged changed mask and the defaults mask.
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

public final class EmbeddedLinkTitleContent implements Function2 {
    public final EmbeddedLinkScope scope;
    public final MNString text;
    public final Modifier modifier;
    /**
     * Integer forwarded to Title between the modifier and the composer; what it means is defined
     * by Title.
     */
    public final int option;
    public final int changed;
    public final int defaults;

    /**
     * Unlike the other holders, option comes before the two masks: (scope, text, modifier, option,
     * changed, defaults).
     */
    public EmbeddedLinkTitleContent(EmbeddedLinkScope embeddedLinkScope, MNString mNString, Modifier modifier, int i, int i2, int i3) {
        this.scope = embeddedLinkScope;
        this.text = mNString;
        this.modifier = modifier;
        this.option = i;
        this.changed = i2;
        this.defaults = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        render((Composer) obj, ((Integer) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void render(Composer composer, int i) {
        // changed | 1 sets the force bit before updateChangedFlags adjusts the mask.
        EmbeddedLinkLayoutKt.Title(this.scope, this.text, this.modifier, this.option, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
    }
}
