/*
 * Tears down a FullScreenContainerDialog: it removes the views in its rounded popup, turns
 * dismissal back on, then dismisses, animated or not according to the flag given at construction.
 */
package com.syrino.android.ui.dialogs;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.ui.utils.ViewHelper;

import java.io.Serializable;

public final class DismissDialogAction implements MNAction, Serializable {
    public final FullScreenContainerDialog dialog;
    public final boolean animate;

    public DismissDialogAction(FullScreenContainerDialog dialog, boolean animate) {
        this.dialog = dialog;
        this.animate = animate;
    }

    @Override
    public final void runThrows() {
        FullScreenContainerDialog fullScreenContainerDialog = this.dialog;
        ViewHelper.removeViews(fullScreenContainerDialog.mRoundedPopup);
        fullScreenContainerDialog.enableDismiss(true);
        fullScreenContainerDialog.dismiss(this.animate);
    }
}
