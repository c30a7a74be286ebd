/*
 * Puts a ButtonModel back into its idle state when the action runs. The kind value only picks a
 * switch branch, and every branch ends in the same markIdle call.
 */
package app.callbacks2;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.component.button.ButtonModel;
import com.syrino.android.features.settings.fragments.SettingsCancelFragment;

import java.io.Serializable;

/**
 * 버튼을 다시 클릭 가능한 idle 상태로 되돌립니다.
 */
public final class ButtonIdleAction implements MNAction, Serializable {

  /**
   * Branch selector; values 0 to 2 and any other value all lead to markIdle.
   */
  public final int kind;
  public final ButtonModel model;

  public ButtonIdleAction(
      ButtonModel model, int kind) {
    this.kind = kind;
    this.model = model;
  }

  @Override
  public final void runThrows() {
    // No branch checks model, so a null model fails on the markIdle call.
    switch (kind) {
      case 0:
        SettingsCancelFragment.Companion.getClass();
        model.markIdle();
        return;
      case 1:
        model.markIdle();
        return;
      case 2:
        model.markIdle();
        return;
      default:
        model.markIdle();
        return;
    }
  }
}
