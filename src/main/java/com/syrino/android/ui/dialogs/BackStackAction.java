/*
 * Action a dialog runs, where mode picks between back navigation in the dialog's child fragment
 * stack and delegating to MBDialog.runDialogAction. Back navigation either dismisses the dialog,
 * pops one entry, or pops back to the current fragment's parent tag.
 */
package com.syrino.android.ui.dialogs;

import androidx.fragment.app.FragmentManager;

import com.syrino.android.app.callbacks.MNAction;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public final class BackStackAction implements MNAction, Serializable {
    public final int mode;
    public final MBDialog dialog;

    public BackStackAction(MBDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void runThrows() {
        switch (this.mode) {
            case 0:
                MBDialog mBDialog = this.dialog;
                FragmentManager childFragmentManager = mBDialog.getChildFragmentManager();
                // With one back-stack entry or none, popping would leave the container empty, so
                // the dialog is dismissed instead; a count of 1 dismisses, while 2 goes on to the
                // parent-tag checks.
                if (childFragmentManager.getBackStackEntryCount() <= 1) {
                    Timber.d("Back Stack Empty. Attempting Dismiss");
                    mBDialog.dismiss(true);
                    return;
                } else if (mBDialog.getCurrentFragment() == null || StringUtils.isBlank(mBDialog.getCurrentFragment().getParentTag())) {
                    Timber.d("Popping Container Back Stack");
                    childFragmentManager.popBackStack();
                    return;
                } else {
                    // A non-blank parent tag sends navigation back to that tagged fragment, which
                    // can skip several entries, rather than a single pop.
                    mBDialog.popToFragment(mBDialog.getCurrentFragment().getParentTag());
                    return;
                }
            // Every mode other than 0, negatives included, delegates to MBDialog.runDialogAction.
            default:
                MBDialog.runDialogAction(this.dialog);
                return;
        }
    }
}
