/*
 * Reports a user's pick from a small dialog to a consumer. Modes 1 through 7 send the zero-based
 * choice mode - 1 and then dismiss the dialog. Mode 8 and any unlisted value send 7 and also
 * dismiss. Mode 0 does something different, as the existing comment notes.
 */
package actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.ui.dialogs.SmallDialog;

import java.io.Serializable;

import onboarding2.DispatchConsumer;
import lombok.RequiredArgsConstructor;

// Mode 0 hands the consumer a callback bound to the dialog; the other modes pass the chosen index and dismiss.
@RequiredArgsConstructor
public final class DialogChoiceAction implements MNAction, Serializable {
  public final MNConsumer consumer;
  public final SmallDialog dialog;
  public final int mode;

  public void runThrows() {
    Integer choice;
    switch (this.mode) {
      case 0:
        // Unlike every other branch, this one leaves the dialog open, and it builds the
        // DispatchConsumer with the constant 7 as its mode.
        DispatchConsumer successCallback = new DispatchConsumer(this.dialog, 7);
        this.consumer.accept(successCallback);
        return;
      case 1:
        choice = 0;
        // The consumer runs before dismiss, so it sees the dialog still showing.
        this.consumer.accept(choice);
        this.dialog.dismiss();
        return;
      case 2:
        choice = 1;
        this.consumer.accept(choice);
        this.dialog.dismiss();
        return;
      case 3:
        choice = 2;
        this.consumer.accept(choice);
        this.dialog.dismiss();
        return;
      case 4:
        choice = 3;
        this.consumer.accept(choice);
        this.dialog.dismiss();
        return;
      case 5:
        choice = 4;
        this.consumer.accept(choice);
        this.dialog.dismiss();
        return;
      case 6:
        choice = 5;
        this.consumer.accept(choice);
        this.dialog.dismiss();
        return;
      case 7:
        choice = 6;
        this.consumer.accept(choice);
        this.dialog.dismiss();
        return;
      // Mode 8 and any unlisted mode, such as -1 or 12, report choice 7.
      default:
        choice = 7;
        this.consumer.accept(choice);
        this.dialog.dismiss();
    }
  }
}
