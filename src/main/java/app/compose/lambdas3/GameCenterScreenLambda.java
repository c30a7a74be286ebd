/*
 * Replays GameCenterScreenKt.visibilitySection with the stored boolean and the Composer given to
 * invoke, passing the stored flags with bit 0 set through updateChangedFlags; the Integer second
 * argument is unboxed and otherwise unused.
 */
package app.compose.lambdas3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.gamification.screens.GameCenterScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GameCenterScreenLambda implements Function2 {
    public final boolean visible;
    public final int flags;

    public GameCenterScreenLambda(boolean visible, int flags) {
        this.visible = visible;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        final Composer composer = (Composer)obj;
        ((Integer)obj2).intValue();
        GameCenterScreenKt.visibilitySection(this.visible, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1));
        return Unit.INSTANCE;
    }
}
