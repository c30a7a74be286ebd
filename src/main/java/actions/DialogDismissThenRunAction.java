/*
 * Pairs a dialog with another action and, depending on mode, dismisses the dialog, runs the
 * action, or does both in a fixed order. The two-argument constructor always picks mode 0. The
 * three-argument constructor takes the mode explicitly and lists the dialog before the action.
 */
package actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.ui.dialogs.SmallDialog;

import java.io.Serializable;

public final class DialogDismissThenRunAction implements MNAction, Serializable {
  public final MNAction action;
  public final SmallDialog dialog;
  public final int mode;

  public DialogDismissThenRunAction(MNAction action, SmallDialog dialog) {
    this.mode = 0;
    this.action = action;
    this.dialog = dialog;
  }

  public void runThrows() {
    switch (this.mode) {
      case 0:
        // Only mode 0 accepts a null action. Here the action runs before the dismiss.
        if (this.action != null) {
          this.action.run();
        }

        this.dialog.dismiss();
        return;
      // Modes 1 and 2 are identical: they re-enable dismissal and run the action without
      // dismissing the dialog.
      case 1:
        this.dialog.enableDismiss(true);
        this.action.run();
        return;
      case 2:
        this.dialog.enableDismiss(true);
        this.action.run();
        return;
      // The order is the reverse of mode 0: dismiss first, then run.
      case 3:
      default:
        this.dialog.dismiss();
        this.action.run();
    }
  }

  public DialogDismissThenRunAction(SmallDialog dialog, MNAction action, int mode) {
    super();
    this.mode = mode;
    this.dialog = dialog;
    this.action = action;
  }
}
