package app.popups;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;

import com.syrino.android.features.badges.components.models.BadgeDetailPopupModel;
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup;
import com.syrino.android.features.badges.dialogs.BadgeDetailPopupKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Builds the composable body of the badge detail popup. It can skip the body when Compose reports
 * nothing changed, and otherwise reads the current model from a State. It remembers two
 * BadgeDetailPopupButtonAction callbacks bound to the popup, with modes 0 and 1, in separate
 * replace groups, then passes the model and both callbacks to BadgeDetailPopup. Tracing calls
 * bracket the body only while a trace is in progress.
 */
public final class BadgeDetailPopupContent implements Function2 {
    public final BadgeDetailPopup popup;
    public final State modelState;

    public BadgeDetailPopupContent(BadgeDetailPopup badgeDetailPopup, State state) {
        this.popup = badgeDetailPopup;
        this.modelState = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changedFlags = ((Number) obj2).intValue();
        // A value of 2 in the low two bits of changedFlags means no input changed, so if the
        // composer also allows skipping, the previous output is kept and the body does not run.
        if ((changedFlags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(610858677, changedFlags, -1, "com.syrino.android.features.badges.dialogs.BadgeDetailPopup.Content.<anonymous> (BadgeDetailPopup.kt:119)");
        }
        // Reading the State value inside the body makes this scope recompose whenever the model
        // changes.
        BadgeDetailPopupModel model = (BadgeDetailPopupModel) this.modelState.getValue();
        composer.startReplaceGroup(-1787704781);
        Object it;
        boolean changed = composer.changedInstance(this.popup);
        Object remembered = composer.rememberedValue();
        // The action is rebuilt only when a different popup instance arrives or nothing is stored
        // yet, so repeated recompositions pass the same callback object and don't cause needless
        // recomposition further down.
        if (changed || remembered == Composer.Companion.getEmpty()) {
            it = new BadgeDetailPopupButtonAction(this.popup, 0);
            composer.updateRememberedValue(it);
        } else {
            it = remembered;
        }
        Function0 onMembersClick = (Function0) it;
        composer.endReplaceGroup();
        // A second group with its own key gives the mode 1 action its own remembered slot,
        // distinct from the first.
        composer.startReplaceGroup(-1787695354);
        boolean changed2 = composer.changedInstance(this.popup);
        Object remembered2 = composer.rememberedValue();
        if (changed2 || remembered2 == Composer.Companion.getEmpty()) {
            it = new BadgeDetailPopupButtonAction(this.popup, 1);
            composer.updateRememberedValue(it);
        } else {
            it = remembered2;
        }
        composer.endReplaceGroup();
        // The second argument is null, and the trailing 2 is the default bitmask that tells the
        // callee to use its own default for that parameter instead.
        BadgeDetailPopupKt.BadgeDetailPopup(model, null, onMembersClick, (Function0) it, composer, 0, 2);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
