/*
 * A no-argument action for the bottom web navigation bar that forwards to one of the model's
 * handler functions, chosen by the mode fixed at construction, and always returns Unit.
 */
package app.webui.listeners;

import com.syrino.android.features.webui.compose.BottomWebNavBarModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WebNavAction implements Function0 {
    public final int mode;
    public final BottomWebNavBarModel model;

    public WebNavAction(BottomWebNavBarModel bottomWebNavBarModel, int i) {
        this.mode = i;
        this.model = bottomWebNavBarModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit;
        BottomWebNavBarModel bottomWebNavBarModel = this.model;
        // The handler is fetched from the model at call time, not at construction, so a later
        // change to the model's handler is picked up.
        switch (mode) {
            case 0:
                bottomWebNavBarModel.getOnBackClick().invoke();
                unit = Unit.INSTANCE;
                break;
            case 1:
                bottomWebNavBarModel.getOnForwardClick().invoke();
                unit = Unit.INSTANCE;
                break;
            case 2:
                bottomWebNavBarModel.getOnOpenInBrowserClick().invoke();
                unit = Unit.INSTANCE;
                break;
            // Any mode other than 0, 1 or 2 falls through to the refresh handler.
            default:
                bottomWebNavBarModel.getOnRefreshClick().invoke();
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
