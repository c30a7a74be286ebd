package onboarding;

import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel;

import java.io.Serializable;

/**
 * Notifies the external sign-in model that its input changed, whatever values the consumer
 * receives. Both arguments are ignored, and every mode makes the same single onInputChanged call.
 */
public final class SignInEditCallback
        implements MNBiConsumer, Serializable {
    public final int mode;
    public final ExternalSignInFragmentModel signInModel;

    public SignInEditCallback(ExternalSignInFragmentModel externalSignInFragmentModel, int i) {
        this.mode = i;
        this.signInModel = externalSignInFragmentModel;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // Mode has no effect, since both branches run identical code.
        switch (this.mode) {
            case 0:
            default:
                this.signInModel.onInputChanged();
                break;
            case 1:
                this.signInModel.onInputChanged();
                break;
        }
    }
}
