/*
 * Actions for the model of the external LinkedIn sign-in screen, selected by type. Type 0 starts
 * authorization with the onboarding user credentials. It passes a type 2 action of this class and
 * a type 16 DispatchingConsumer as the two callbacks. Type 1 clears the pending flag and navigates
 * back. Type 2, and any other value, runs the post-authentication step.
 */
package features.onboarding.linkedin;

import app.callbacks2.DispatchingConsumer;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.managers.AppSession;
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding;
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInAuthFragmentModel;

import java.io.Serializable;

public final class LinkedInAuthAction implements MNAction, Serializable {
    public final int type;
    public final ExternalLinkedInAuthFragmentModel model;

    public LinkedInAuthAction(ExternalLinkedInAuthFragmentModel externalLinkedInAuthFragmentModel, int i) {
        this.type = i;
        this.model = externalLinkedInAuthFragmentModel;
    }

    @Override
    public final void runThrows() {
        switch (this.type) {
            case 0:
                AppSession appSession = AppSession.INSTANCE;
                ExternalLinkedInAuthFragmentModel externalLinkedInAuthFragmentModel = this.model;
                // The nested type 2 action routes a later callback into the default branch, so
                // performPostSocialAuth runs on the same model.
                appSession.authorizeLinkedIn(ExternalOnboarding.INSTANCE.getUserCredentials(), new LinkedInAuthAction(externalLinkedInAuthFragmentModel, 2), new DispatchingConsumer(externalLinkedInAuthFragmentModel, 16));
                return;
            case 1:
                ExternalLinkedInAuthFragmentModel externalLinkedInAuthFragmentModel2 = this.model;
                // The pending flag is cleared before goBack, so the model is not left pending when
                // the screen is left.
                externalLinkedInAuthFragmentModel2.setAuthorizationPending(false);
                externalLinkedInAuthFragmentModel2.getStrategy().goBack();
                return;
            default:
                this.model.performPostSocialAuth();
                return;
        }
    }
}
