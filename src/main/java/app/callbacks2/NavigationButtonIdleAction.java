/*
 * Returns a NavigationButtonModel to idle after its settings menu action, so the button can take
 * its next click. Kinds 0 to 4 and any other value all call markIdle; only the default branch also
 * writes a debug log line first.
 */
package app.callbacks2;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.settings.fragments.SettingsCancelFragment;
import com.syrino.android.features.settings.fragments.SettingsPlanFragment;
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment;
import com.syrino.android.ui.components.NavigationButtonModel;

import java.io.Serializable;

import timber.log.Timber;

/**
 * 설정 메뉴별 내비게이션 버튼이 처리를 끝내 다음 클릭을 받을 수 있도록 복구합니다.
 */
public final class NavigationButtonIdleAction implements MNAction, Serializable {

  /**
   * Selects the branch; every branch ends with markIdle, so the value only decides whether the log
   * line is written.
   */
  public final int kind;
  /**
   * The button whose state is reset; it is not null-checked, so a null model fails on markIdle.
   */
  public final NavigationButtonModel model;

  public NavigationButtonIdleAction(
      NavigationButtonModel model, int kind) {
    this.kind = kind;
    this.model = model;
  }

  @Override
  public final void runThrows() {
    switch (kind) {
      case 0:
        model.markIdle();
        return;
      case 1:
        SettingsCancelFragment.Companion.getClass();
        model.markIdle();
        return;
      case 2:
        SettingsPlanFragment.Companion.getClass();
        model.markIdle();
        return;
      case 3:
        SettingsPurchasesFragment.Companion.getClass();
        model.markIdle();
        return;
      case 4:
        SettingsPurchasesFragment.Companion.getClass();
        model.markIdle();
        return;
      default:
        // Logs through Timber at debug level before resetting the button, so the message shows up
        // only where a debug tree is planted.
        Timber.Forest.d("Launching Purchases...", new Object[0]);
        model.markIdle();
        return;
    }
  }
}
