package app.popups;

import com.syrino.android.ui.compose.components.popups.PopupLayoutState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Wraps a dismiss request on a popup layout state as a no-argument function and passes the stored
 * onDismiss callback to dismiss. The call does the same thing whatever the mode is, and it returns
 * Unit.
 */
public final class PopupDismissAction implements Function0 {
    public final int mode;
    public final PopupLayoutState layoutState;
    public final Function0 onDismiss;

    public PopupDismissAction(
            PopupLayoutState layoutState,
            Function0 onDismiss,
            int mode) {
        this.mode = mode;
        this.layoutState = layoutState;
        this.onDismiss = onDismiss;
    }


    @Override
    public final Object invoke() {
        // Every branch runs the same call, so mode has no effect on the outcome.
        switch (this.mode) {
            case 0:
            default:
                this.layoutState.dismiss(this.onDismiss);
                break;
            case 1:
                this.layoutState.dismiss(this.onDismiss);
                break;
        }
        return Unit.INSTANCE;

    }
}
