/*
 * A two-argument consumer that reports a field change to the finish-account-creation model. It
 * ignores both arguments.
 */
package app.delay;

import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.features.onboarding.external.screens.ExternalSSOFinishAccountCreationFragmentModel;

import java.io.Serializable;

public final class SsoFinishConsumer implements MNBiConsumer, Serializable {
    public final int kind;
    public final ExternalSSOFinishAccountCreationFragmentModel model;

    public SsoFinishConsumer(ExternalSSOFinishAccountCreationFragmentModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final void accept(Object editModel, Object value) {
        // Both branches call onFieldChanged, so kind does not change the effect.
        int kind = this.kind;
        switch (kind) {
            case 0:
                this.model.onFieldChanged();
                break;
            default:
                this.model.onFieldChanged();
        }

    }
}
