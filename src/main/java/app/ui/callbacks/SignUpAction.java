/*
 * Runs the sign-up steps against one ExternalSignUpFragmentModel, with kind picking the step.
 * Kinds 0 and 1 start the strict privacy check and hand it two new instances of this class. Kind 2
 * copies the form into the shared credentials and presses sign up. Any other kind restores the
 * create-account button.
 */
package app.ui.callbacks;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials;
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding;
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel;

import java.io.Serializable;

/**
 * 회원가입 전 개인정보 확인, 자격 증명 설정과 실패 시 버튼 복구를 수행합니다.
 */
public final class SignUpAction implements MNAction, Serializable {

  public final int kind;
  public final ExternalSignUpFragmentModel model;

  public SignUpAction(
      ExternalSignUpFragmentModel model, int kind) {
    this.kind = kind;
    this.model = model;
  }

  @Override
  public final void runThrows() {
    switch (kind) {
      case 0: {
        // Kind 2 is passed first and kind 3 second; which one runs is decided inside
        // checkStrictPrivacy.
        ExternalOnboarding.INSTANCE.checkStrictPrivacy(
            new SignUpAction(model, 2), new SignUpAction(model, 3));
        return;
      }
      case 1: {
        ExternalOnboarding.INSTANCE.checkStrictPrivacy(
            new SignUpAction(model, 2), new SignUpAction(model, 3));
        return;
      }
      case 2: {
        ExternalUserCredentials credentials =
            ExternalOnboarding.INSTANCE.getUserCredentials();
        // Each field's text is read with the model's handler, and the values go into the singleton
        // ExternalOnboarding credentials, which later steps share.
        credentials.setFirstName(model.firstName.getInputText().get(model.getHandler()));
        credentials.setLastName(model.lastName.getInputText().get(model.getHandler()));
        credentials.setEmail(model.emailModel.getInputText().get(model.getHandler()));
        final String password = model.passwordModel.getInputText().get(model.getHandler());
        // The same password goes in as both arguments.
        credentials.setPassword(password, password);
        model.onSignUpButtonPressed();
        return;
      }
      default: {
        // The button is enabled before it is marked idle, so it can be clicked again.
        model.createAccountButtonModel.markEnabled(true);
        model.createAccountButtonModel.markIdle();
        return;
      }
    }
  }
}
