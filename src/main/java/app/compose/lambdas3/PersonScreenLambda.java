/*
 * Stores one Person and, on invoke, passes it to one of six person composables picked by kind.
 * Kinds 1 to 3 go to PersonScreenKt, kind 4 and the default go to ProfilePreviewScreenKt, and kind
 * 0 goes to GameCenterScreenKt. Each call gets the Composer from invoke and the stored flags with
 * bit 0 set, run through updateChangedFlags.
 */
package app.compose.lambdas3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.data.models.Person;
import com.syrino.android.features.gamification.screens.GameCenterScreenKt;
import com.syrino.android.features.profile.screens.PersonScreenKt;
import com.syrino.android.features.profile.screens.preview.ProfilePreviewScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PersonScreenLambda implements Function2 {
    // selects which person composable is invoked
    public final int kind;
    public final Person person;
    public final int flags;

    /**
     * Argument order is person, flags, kind, while kind is assigned first; swapping the two ints
     * makes the flags value choose the branch.
     */
    public PersonScreenLambda(Person person, int flags, int kind) {
        this.kind = kind;
        this.person = person;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        final int n = this.kind;
        final Person person = this.person;
        final int flags = this.flags;
        final Composer composer = (Composer)obj;
        ((Integer)obj2).intValue();
        // Example: kind 2 calls personDetails, while kind 5 or -1 falls to renderBadges.
        switch (n) {
            case 4: {
                ProfilePreviewScreenKt.renderPerson(person, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            case 3: {
                PersonScreenKt.personContent(person, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            case 2: {
                PersonScreenKt.personDetails(person, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            case 1: {
                PersonScreenKt.personHeader(person, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            case 0: {
                GameCenterScreenKt.personSummary(person, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            // Every kind outside 0 to 4 renders badges, so a wrong kind does not fail.
            default: {
                ProfilePreviewScreenKt.renderBadges(person, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
        }
    }
}
