/*
 * A two-argument text-change callback for the account management form that, in every mode, asks
 * the model to update the save button state. The edited model and the new text are cast but never
 * read, so only the change itself counts.
 */
package app.onboarding.listeners;

import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.component.edit.EditModel;
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel;

import java.io.Serializable;

public final class AccountManagementCallback implements MNBiConsumer, Serializable {
    public final int mode;
    public final ExternalAccountManagementFragmentModel model;

    public AccountManagementCallback(ExternalAccountManagementFragmentModel externalAccountManagementFragmentModel, int i) {
        this.mode = i;
        this.model = externalAccountManagementFragmentModel;
    }

    @Override // com.syrino.android.app.callbacks.MNBiConsumer
    public final void accept(Object obj, Object obj2) {
        int i = this.mode;
        EditModel emailEditModel = (EditModel) obj;
        String nameText = (String) obj2;
        // All three branches make the same call, so changing the mode has no effect on what
        // happens.
        switch (i) {
            case 0:
                this.model.updateSaveButtonState();
                break;
            case 1:
                this.model.updateSaveButtonState();
                break;
            default:
                this.model.updateSaveButtonState();
                break;
        }
    }
}
