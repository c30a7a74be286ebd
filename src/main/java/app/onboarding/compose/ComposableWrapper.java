/*
 * Serves two different composable calls behind one Function2, picked by kind, which each
 * constructor fixes. Kind 0 replays ChooserScreenKt.ChooserScreen with four callbacks and a flag.
 * Kind 1 replays MiniEventCardComponentKt.MiniEventCardComponent with a date-time, RSVP response,
 * flag, text and modifier. The four Object fields hold whatever the chosen constructor stored, and
 * invoke casts them back to the types that kind expects.
 */
package app.onboarding.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.features.events.api.RsvpResponse;
import com.syrino.android.features.events.components.minieventcard.MiniEventCardComponentKt;
import com.syrino.android.features.onboarding.external.screens.compose.ChooserScreenKt;

import java.time.ZonedDateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    /**
     * Typed as Object because both kinds share these four slots; for kind 1 they hold the
     * date-time, RSVP response, text and modifier, in that order.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;
    public final Object fourth;
    public final int changedFlags;
    public final int defaultFlags;
    /**
     * Set to 0 by the callback constructor and 1 by the event-card constructor; invoke treats any
     * value other than 0 as the event-card case.
     */
    public final int kind;

    public ComposableWrapper(Function0 first, Function0 second, Function0 third, boolean flag, Function0 fourth, int changedFlags, int defaultFlags) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
        this.fourth = fourth;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Each branch unboxes the Integer second argument only as a check. It forwards the stored
     * change flags, with the low bit set, through updateChangedFlags, and passes defaultFlags
     * unchanged.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                ((Integer) obj2).intValue();
                Composer composer = (Composer) obj;
                Function0 firstAction = (Function0) this.first;
                Function0 secondAction = (Function0) this.second;
                Function0 thirdAction = (Function0) this.third;
                boolean flag = this.flag;
                Function0 fourthAction = (Function0) this.fourth;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                int defaultFlags = this.defaultFlags;
                ChooserScreenKt.ChooserScreen(firstAction, secondAction, thirdAction, flag, fourthAction, composer, updateChangedFlags, defaultFlags);
                return Unit.INSTANCE;
            }
            default: {
                ((Integer) obj2).intValue();
                Composer composer = (Composer) obj;
                ZonedDateTime dateTime = (ZonedDateTime) this.first;
                RsvpResponse rsvpResponse = (RsvpResponse) this.second;
                boolean flag = this.flag;
                String text = (String) this.third;
                Modifier modifier = (Modifier) this.fourth;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                int defaultFlags = this.defaultFlags;
                MiniEventCardComponentKt.MiniEventCardComponent(dateTime, rsvpResponse, flag, text, modifier, composer, updateChangedFlags, defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }

    public ComposableWrapper(ZonedDateTime dateTime, RsvpResponse rsvpResponse, boolean flag, String text, Modifier modifier, int changedFlags, int defaultFlags) {
        this.kind = 1;
        this.first = dateTime;
        this.second = rsvpResponse;
        this.flag = flag;
        // Text goes into third and the modifier into fourth, matching the casts in invoke's
        // default branch; swapping them would throw ClassCastException there.
        this.third = text;
        this.fourth = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
