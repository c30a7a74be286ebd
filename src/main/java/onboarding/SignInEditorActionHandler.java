package onboarding;

import com.syrino.android.app.callbacks.MNTriResponder;
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel;

/**
 * Handles editor actions on the external sign-in form. The second argument is read as the action
 * id. Mode 0 reacts only to id 5 and moves focus to the model's next field, and any other mode
 * reacts only to id 6 and submits. Both refresh the model's input state first, and the returned
 * Boolean tells the caller whether the action was handled.
 */
public final class SignInEditorActionHandler
        implements MNTriResponder {
    public final int mode;
    public final ExternalSignInFragmentModel signInModel;

    public SignInEditorActionHandler(ExternalSignInFragmentModel externalSignInFragmentModel, int i) {
        this.mode = i;
        this.signInModel = externalSignInFragmentModel;
    }

    @Override
    public Object accept(Object obj, Object obj2, Object obj3) {
        // The cast throws ClassCastException if the second argument is not an Integer. The first
        // and third arguments are never read.
        Integer actionId = (Integer) obj2;
        switch (this.mode) {
            case 0:
                // IME "next" action: move focus on to the following field
                if (actionId == null || actionId.intValue() != 5) {
                    // FALSE leaves an unmatched or missing action id unhandled.
                    return Boolean.FALSE;
                }
                // onInputChanged runs before the focus change, so the model updates from the
                // current input before the cursor moves on.
                this.signInModel.onInputChanged();
                this.signInModel.nextField.requestFocus();
                return Boolean.TRUE;
            default:
                // IME "done" action: submit the form
                if (actionId == null || actionId.intValue() != 6) {
                    return Boolean.FALSE;
                }
                this.signInModel.onInputChanged();
                // As in mode 0, the input refresh runs before submit.
                this.signInModel.submit();
                return Boolean.TRUE;
        }
    }
}
