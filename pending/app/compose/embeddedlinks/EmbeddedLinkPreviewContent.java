/*
 * Packages the arguments of one of three composable calls so the call can be replayed later as a
 * (Composer, Int) function. The constructor stores the arguments in generic fields. invoke unwraps
 * the Composer, and render chooses the target by kind and casts source and data back to the types
 * that target expects. A kind that does not match the stored objects shows up only as a
 * ClassCastException when render runs.
 */
package app.compose.embeddedlinks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.badges.screens.BadgeListFragmentKt;
import com.syrino.android.features.gamification.data.GiftDefinitionData;
import com.syrino.android.features.gamification.screens.SendGiftScreenKt;
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkLayoutKt;
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EmbeddedLinkPreviewContent implements Function2 {
    // 0 renders a thumbnail, 1 a badge list item, any other value a gift card
    public final int kind;
    /**
     * Holds the scope for a thumbnail, the click Function0 for a badge item, or the
     * GiftDefinitionData for a gift card, depending on kind.
     */
    public final Object source;
    /**
     * Holds the String for a thumbnail or badge item, or the Function1 handed to a gift card.
     */
    public final Object data;
    public final boolean flag;
    /**
     * Changed bitmask of the original call; render ORs in 1 before passing it on.
     */
    public final int changed;
    /**
     * Defaults bitmask, forwarded unchanged as the last argument of every target.
     */
    public final int defaults;

    /**
     * The masks come first and kind third, so (c, d, 2, gift, onPick, f) builds a gift card with
     * gift in source and onPick in data.
     */
    public EmbeddedLinkPreviewContent(int i, int i2, int i3, Object obj, Object obj2, boolean z) {
        this.kind = i3;
        this.source = obj;
        this.data = obj2;
        this.flag = z;
        this.changed = i;
        this.defaults = i2;
    }

    /**
     * Fixes kind to 1 and stores text in data and onClick in source, the two slots that case 1 of
     * render reads.
     */
    public EmbeddedLinkPreviewContent(String text, boolean flag, Function0 onClick, int changed, int defaults) {
        this.kind = 1;
        this.data = text;
        this.flag = flag;
        this.source = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the Composer is passed on; render rebuilds the mask from the stored changed value.
        render((Composer) obj, ((Integer) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void render(Composer composer, int i) {
        switch (this.kind) {
            case 0:
                // OR-ing 1 sets bit 0 of the changed mask, which Compose reads as a forced call,
                // so the target runs instead of skipping; updateChangedFlags adapts the rest of
                // the mask for the re-run.
                EmbeddedLinkLayoutKt.Thumbnail((EmbeddedLinkScope) this.source, (String) this.data, this.flag, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return;
            case 1:
                BadgeListFragmentKt.BadgeListItem((String) this.data, this.flag, (Function0) this.source, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return;
            default:
                SendGiftScreenKt.GiftCard((GiftDefinitionData) this.source, (Function1) this.data, this.flag, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return;
        }
    }
}
