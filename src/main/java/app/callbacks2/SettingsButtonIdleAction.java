/*
 * Resets a LegacyButtonModel to idle after a settings or about screen action, so it can be clicked
 * again. Kinds 0 to 3 and any other value each run one branch, and every branch ends in the same
 * markIdle call.
 */
package app.callbacks2;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.feed.components.events.EventInfoComposite;
import com.syrino.android.features.settings.fragments.BaseSettingsFragment;
import com.syrino.android.features.settings.fragments.SettingsCancelFragment;
import com.syrino.android.features.settings.fragments.SettingsPlanFragment;
import com.syrino.android.ui.components.LegacyButtonModel;
import com.syrino.android.ui.fragments.BaseAboutFragment;

import java.io.Serializable;

/**
 * 설정 화면 관련 레거시 버튼을 idle 상태로 되돌립니다.
 */
public final class SettingsButtonIdleAction implements MNAction, Serializable {

  /**
   * Branch selector; since every branch ends in markIdle, the chosen value does not change the
   * outcome for the button.
   */
  public final int kind;
  /**
   * The button to reset; it is used without a null check in every branch.
   */
  public final LegacyButtonModel model;

  public SettingsButtonIdleAction(
      LegacyButtonModel model, int kind) {
    this.kind = kind;
    this.model = model;
  }

  @Override
  public final void runThrows() {
    // Five branches with the same final effect; a new kind value falls through to default and
    // still marks the button idle.
    switch (kind) {
      case 0:
        BaseSettingsFragment.Companion.getClass();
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
        BaseAboutFragment.Companion.getClass();
        model.markIdle();
        return;
      default:
        EventInfoComposite.Companion.getClass();
        model.markIdle();
        return;
    }
  }
}
