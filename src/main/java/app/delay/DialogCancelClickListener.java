/*
 * A debounced click listener that cancels one of two dialog types, with kind choosing the type.
 */
package app.delay;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthDialog;
import com.syrino.android.features.profile.screens.SSOProfileDialog;
import com.syrino.android.ui.dialogs.MBDialog;

public final class DialogCancelClickListener extends DebouncingOnClickListener {
    public final int kind;
    public final MBDialog dialog;

    /**
     * kind must match the dialog's runtime class. For example, kind 0 with an SSOProfileDialog
     * fails with ClassCastException on click.
     */
    public DialogCancelClickListener(MBDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void doClick(View view) {
        // Kind 0 is treated as ExternalSSOAuthDialog, and any other value as SSOProfileDialog.
        switch(this.kind) {
            case 0:
                ((ExternalSSOAuthDialog)this.dialog).cancel();
                break;
            default:
                ((SSOProfileDialog)this.dialog).cancel();
        }

    }
}
