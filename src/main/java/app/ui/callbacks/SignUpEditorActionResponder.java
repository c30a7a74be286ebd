/*
 * Handles IME actions for the sign-up form's text fields, with kind picking the field's role. Kind
 * 0 submits the form on Done. Kinds 1 to 3 move focus along lastName, emailModel and passwordModel
 * on Next. The returned Boolean is true only when the expected action arrived and was handled.
 */
package app.ui.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.syrino.android.app.callbacks.MNTriResponder;
import com.syrino.android.app.component.edit.EditModel;
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel;

/**
 * 이름·이메일·비밀번호 입력창의 IME 액션을 처리합니다.
 */
public final class SignUpEditorActionResponder
    implements MNTriResponder<Boolean, EditModel, Integer, KeyEvent> {

  /**
   * Picks the expected action and its effect: 0 waits for Done, and every other value waits for
   * Next, each moving focus to a different field.
   */
  public final int kind;
  public final ExternalSignUpFragmentModel model;

  public SignUpEditorActionResponder(
      ExternalSignUpFragmentModel model, int kind) {
    this.kind = kind;
    this.model = model;
  }

  @Override
  public final Boolean accept(EditModel editModel, Integer actionId, KeyEvent keyEvent) {
    switch (kind) {
      case 0: {
        // IME 완료 시 회원가입을 제출합니다.
        if (actionId != null && actionId == EditorInfo.IME_ACTION_DONE) {
          // Submits with a SignUpAction of kind 1, which starts the strict privacy check.
          model.validateAndSubmit(new SignUpAction(model, 1));
          return true;
        }
        return false;
      }
      case 1: {
        if (actionId != null && actionId == EditorInfo.IME_ACTION_NEXT) {
          // Focus moves on to lastName, so this kind belongs on the field that comes before it.
          model.lastName.requestFocus();
          return true;
        }
        return false;
      }
      case 2: {
        // Focus moves on to emailModel.
        if (actionId != null && actionId == EditorInfo.IME_ACTION_NEXT) {
          model.emailModel.requestFocus();
          return true;
        }
        return false;
      }
      default: {
        // Any kind above 2 lands here and moves focus to passwordModel.
        if (actionId != null && actionId == EditorInfo.IME_ACTION_NEXT) {
          model.passwordModel.requestFocus();
          return true;
        }
        return false;
      }
    }
  }
}
