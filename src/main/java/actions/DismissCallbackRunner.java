/*
 * Dismiss listener that runs the stored action when a dialog goes away. The mode affects only null
 * handling: modes 0 and 8 call the action directly, and every other mode skips a null action.
 * Lombok generates the constructor with the mode first and the action second.
 */
package actions;

import android.content.Intent;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.OnDialogDismissListener;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class DismissCallbackRunner implements OnDialogDismissListener {
  public final int mode;
  public final MNAction action;

  /**
   * The Intent argument is never read, so its value, null included, has no effect.
   */
  public void onDismiss(Intent data) {
    switch (this.mode) {
      case 0:
        this.action.run();
        return;
      case 1:
        if (this.action != null) {
          this.action.run();
        }

        return;
      case 2:
        if (this.action != null) {
          this.action.run();
        }

        return;
      case 3:
        if (this.action != null) {
          this.action.run();
        }

        return;
      case 4:
        if (this.action != null) {
          this.action.run();
        }

        return;
      case 5:
        if (this.action != null) {
          this.action.run();
        }

        return;
      case 6:
        if (this.action != null) {
          this.action.run();
        }

        return;
      case 7:
        if (this.action != null) {
          this.action.run();
        }

        return;
      case 8:
        // Like mode 0, this branch has no null check, so a null action throws here instead of
        // being skipped.
        this.action.run();
        return;
      default:
        if (this.action != null) {
          this.action.run();
        }

    }
  }
}
