/*
 * Holds a Person, two booleans, a list and a changed-mask base, and on invoke replays
 * GameCenterScreenKt.personList with them in that order plus the Composer it receives. The mask
 * passed on is flags with bit 0 set, run through updateChangedFlags; the Integer second argument
 * is unboxed and ignored.
 */
package app.compose.lambdas3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.data.models.Person;
import com.syrino.android.features.gamification.screens.GameCenterScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GameCenterPersonListLambda implements Function2 {
    public final Person person;
    public final boolean showHeader;
    public final boolean showFooter;
    /**
     * A raw List, handed to personList by reference with no element check.
     */
    public final List items;
    public final int flags;

    public GameCenterPersonListLambda(Person person, boolean showHeader, boolean showFooter, List items, int flags) {
        this.person = person;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.items = items;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        final Composer composer = (Composer)obj;
        ((Integer)obj2).intValue();
        GameCenterScreenKt.personList(this.person, this.showHeader, this.showFooter, this.items, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1));
        return Unit.INSTANCE;
    }
}
