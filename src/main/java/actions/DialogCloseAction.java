/*
 * Closes a dialog in a way chosen by mode. Mode 0 closes the loading dialog and dismisses. Mode 1
 * shows a dark loading dialog and starts FCM initialization on the main activity. Modes 2, 3 and
 * any other value just dismiss, and mode 2 logs a cancel first.
 */
package actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.dialogs.SmallDialog;

import java.io.Serializable;

import handlers.DefaultOptionClick;
import lombok.RequiredArgsConstructor;
import timber.log.Timber;

@RequiredArgsConstructor
public final class DialogCloseAction implements MNAction, Serializable {
  public final SmallDialog dialog;
  public final int mode;

  @Override
  public void runThrows() {
    switch (this.mode) {
      case 0:
        LoadingDialog.close();
        this.dialog.dismiss();
        return;
      case 1:
        LoadingDialog.showDark();
        // The first argument is a new mode-0 instance on the same dialog, which closes the loading
        // dialog opened above and then dismisses. This branch does not dismiss by itself.
        MBApplication.getMainActivity().initializeFCM(new DialogCloseAction(this.dialog, 0), new DefaultOptionClick(8));
        return;
      case 2:
        Timber.d("Cancel Selected");
        this.dialog.dismiss();
        return;
      case 3:
      default:
        this.dialog.dismiss();
    }
  }
}
