/*
 * Runs navigation steps for the external onboarding network-join sign-up screen through the
 * model's strategy. Kinds 0 and 2 and any other value clear the navigation history. Kind 1 first
 * frees the footer's next button, when there is a footer, and then moves forward.
 */
package app.ui.callbacks;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel;
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel;

import java.io.Serializable;

/**
 * 외부 온보딩 회원가입 화면의 내비게이션 동작을 처리합니다.
 */
public final class SignUpNavigationAction implements MNAction, Serializable {

  /**
   * Only value 1 goes forward; every other value clears the history.
   */
  public final int kind;
  public final ExternalNetworkJoinSignUpFragmentModel model;

  public SignUpNavigationAction(
      ExternalNetworkJoinSignUpFragmentModel model, int kind) {
    this.kind = kind;
    this.model = model;
  }

  @Override
  public final void runThrows() {
    switch (kind) {
      case 0:
        // Kinds 0, 2 and default share this single call.
        model.getStrategy().clearNavigationHistory();
        break;
      case 1:
        ExternalOnboardingFooterModel footerModel = model.getFooterModel();
        // The footer may be absent; without this check kind 1 would fail before goForward.
        if (footerModel != null) {
          footerModel.markNextButtonIdle();
        }
        // Runs after the button reset, so the footer is idle again when the next step appears.
        model.getStrategy().goForward();
        break;
      case 2:
        model.getStrategy().clearNavigationHistory();
        break;
      default:
        model.getStrategy().clearNavigationHistory();
        break;
    }
  }
}
