/*
 * Shows a dark loading dialog, then asks NetworkPresenter to dismiss the prompt named by
 * promptText. It passes along the subscription handler, the follow-up action and the error
 * handler. Mode 0 sends false as the boolean argument, and every other mode sends true.
 */
package actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.ui.dialogs.LoadingDialog;

import java.io.Serializable;

import handlers.DefaultOptionClick;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class PromptDismissAction implements MNAction, Serializable {
  public final SubscriptionHandler handler;
  public final String promptText;
  public final MNAction action;
  public final DefaultOptionClick errorHandler;
  public final int mode;

  public void runThrows() {
    switch (this.mode) {
      case 0:
        // This class opens the loading dialog but never closes it.
        LoadingDialog.showDark();
        NetworkPresenter.dismissPrompt(this.handler, this.promptText, false, this.action, this.errorHandler);
        return;
      default:
        LoadingDialog.showDark();
        NetworkPresenter.dismissPrompt(this.handler, this.promptText, true, this.action, this.errorHandler);
    }
  }
}
