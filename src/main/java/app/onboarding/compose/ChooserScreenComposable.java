/*
 * Holds the arguments of one chooser-button call and replays them into
 * ChooserScreenKt.ChooserButton when invoked with a Composer. This lets the Compose runtime redraw
 * that button later with the same title, subtitle, modifier and click callback.
 */
package app.onboarding.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.features.onboarding.external.screens.compose.ChooserScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChooserScreenComposable implements Function2 {
    public final MNString title;
    public final int titleRes;
    public final MNString subtitle;
    public final Modifier modifier;
    public final Function0 onClick;
    public final int changedFlags;
    public final int defaultFlags;

    public ChooserScreenComposable(MNString title, int titleRes, MNString subtitle, Modifier modifier, Function0 onClick, int changedFlags, int defaultFlags) {
        this.title = title;
        this.titleRes = titleRes;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * The second argument must be an Integer, but its value is unused. What reaches ChooserButton
     * is the stored change flags, with the low bit set and run through updateChangedFlags, plus
     * the untouched default mask.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        Composer composer = (Composer) obj;
        MNString title = this.title;
        MNString subtitle = this.subtitle;
        Modifier modifier = this.modifier;
        int titleRes = this.titleRes;
        Function0 onClick = this.onClick;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int defaultFlags = this.defaultFlags;
        ChooserScreenKt.ChooserButton(title, titleRes, subtitle, modifier, onClick, composer, updateChangedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
