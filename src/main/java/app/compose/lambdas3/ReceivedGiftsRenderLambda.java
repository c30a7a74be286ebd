/*
 * Re-runs one of two composable methods of a received-gifts fragment: selector 0 calls the title
 * slot, and any other value calls Content. Both branches set bit 0 of the captured changed mask
 * and normalize it with updateChangedFlags, and neither call receives a default mask.
 */
package app.compose.lambdas3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.gamification.screens.ReceivedGiftsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReceivedGiftsRenderLambda implements Function2 {

    public final ReceivedGiftsFragment fragment;
    public final int changedFlags;
    public final int selector;

    public ReceivedGiftsRenderLambda(ReceivedGiftsFragment fragment, int changedFlags, int selector) {
        this.selector = selector;
        this.fragment = fragment;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ReceivedGiftsFragment receivedGiftsFragment = this.fragment;
        int changed = this.changedFlags;
        int which = this.selector;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (which) {
            case 0:
                receivedGiftsFragment.TitleComponentSlot(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            default:
                receivedGiftsFragment.Content(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
