/*
 * Captures the arguments of one of two Compose calls and replays them when invoked with a
 * Composer. Kind 0 re-runs GameCenterScreenKt.statRowItem, and any other kind re-runs
 * GarlaLinComponent_ww6aTOc. Each constructor fixes kind and what the shared Object and int fields
 * hold, so the casts in invoke only succeed for the types that constructor accepted. Each call
 * builds its changed mask by setting bit 0 and passing the result through updateChangedFlags.
 */
package app.compose.lambdas3;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.features.gamification.screens.GameCenterScreenKt;
import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinComponentKt;
import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinModel;
import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GameCenterAndGarlaLinLambda implements Function2 {
    // 0 = game center row item, 1 = avatar stack component
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;
    /**
     * For kind 0 this is an ordinary int argument of statRowItem; for kind 1 it is the base of the
     * changed mask.
     */
    public final int flags;
    public final long dimension;
    /**
     * For kind 0 this is the base of the changed mask; for kind 1 it is forwarded unaltered as the
     * last argument.
     */
    public final int extraFlags;

    public GameCenterAndGarlaLinLambda(RowScopeInstance target, MNString firstArg, MNString secondArg, int flags, long dimension, int extraFlags) {
        this.kind = 0;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.flags = flags;
        this.dimension = dimension;
        this.extraFlags = extraFlags;
    }

    public GameCenterAndGarlaLinLambda(GarlaLinModel target, GarlaLinStyle firstArg, Modifier secondArg, long dimension, int flags, int extraFlags) {
        this.kind = 1;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.dimension = dimension;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        switch (this.kind) {
            case 0:
                final Composer composer = (Composer)obj;
                ((Integer)obj2).intValue();
                GameCenterScreenKt.statRowItem((RowScopeInstance)this.target, (MNString)this.firstArg, (MNString)this.secondArg, this.flags, this.dimension, composer, RecomposeScopeImplKt.updateChangedFlags(this.extraFlags | 0x1));
                return Unit.INSTANCE;
            default:
                final Composer composer2 = (Composer)obj;
                ((Integer)obj2).intValue();
                GarlaLinComponentKt.GarlaLinComponent_ww6aTOc((GarlaLinModel)this.target, (GarlaLinStyle)this.firstArg, (Modifier)this.secondArg, this.dimension, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1), this.extraFlags);
                return Unit.INSTANCE;
        }
    }
}
