/*
 * Drives the SSO authorization steps through kind. Kinds 0 and 1 log success and start user
 * authorization, each passing a consumer and a follow-up action of this class. Kind 2 marks the
 * secondary progress idle, and kind 3 or any other value marks the primary progress idle.
 */
package app.delay;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragmentModel;

import java.io.Serializable;

import timber.log.Timber;

public final class SsoAuthorizationAction implements MNAction, Serializable {
    public final int kind;
    public final ExternalSSOAuthFragmentModel model;

    public SsoAuthorizationAction(ExternalSSOAuthFragmentModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final void runThrows() {
        switch (this.kind) {
            case 0:
                Timber.Forest.d("SSO Authenticated!");
                // Kind 0 passes a kind-3 follow-up, whose run marks primaryProgress idle.
                this.model.performUserAuthorization(
                    false,
                    new SsoAuthConsumer(this.model, 4),
                    new SsoAuthorizationAction(this.model, 3)
                );
                return;
            case 1:
                Timber.Forest.d("SSO Authenticated!");
                // Kind 1 is like kind 0 but passes a kind-2 follow-up, which idles
                // secondaryProgress instead.
                this.model.performUserAuthorization(
                    false,
                    new SsoAuthConsumer(
                        this.model,
                        3
                    ),
                    new SsoAuthorizationAction(
                        this.model,
                        2
                    )
                );
                return;
            case 2:
                this.model.secondaryProgress.markIdle();
                return;
            // Kinds 3 and above, and any other value not handled earlier, reset the primary
            // progress.
            default:
                this.model.primaryProgress.markIdle();
        }
    }
}
