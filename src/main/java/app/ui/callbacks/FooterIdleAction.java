/*
 * Returns the external onboarding footer's next button to idle so it accepts clicks again. Every
 * kind calls markNextButtonIdle, so kind makes no difference to the result.
 */
package app.ui.callbacks;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel;

import java.io.Serializable;

/**
 * 외부 온보딩 푸터의 다음 버튼을 idle 상태로 되돌립니다.
 */
public final class FooterIdleAction implements MNAction, Serializable {

  /**
   * Read only by the switch, where each of the three branches does the same thing.
   */
  public final int kind;
  /**
   * The footer is not null-checked, so a null model fails on the call.
   */
  public final ExternalOnboardingFooterModel model;

  public FooterIdleAction(ExternalOnboardingFooterModel model, int kind) {
    this.kind = kind;
    this.model = model;
  }

  @Override
  public final void runThrows() {
    switch (kind) {
      case 0:
        model.markNextButtonIdle();
        break;
      case 1:
        model.markNextButtonIdle();
        break;
      default:
        model.markNextButtonIdle();
        break;
    }
  }
}
