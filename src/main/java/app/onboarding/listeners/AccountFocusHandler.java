/*
 * Handles editor actions for the fields of the external account management form. The mode picks
 * the field: mode 0 moves focus to the last-name field, mode 1 moves focus to the email field, and
 * any other mode starts the login.
 */
package app.onboarding.listeners;

import android.view.KeyEvent;

import com.syrino.android.app.callbacks.MNTriResponder;
import com.syrino.android.app.component.edit.EditModel;
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel;

public final class AccountFocusHandler implements MNTriResponder {
    public final int mode;
    public final ExternalAccountManagementFragmentModel model;

    public AccountFocusHandler(ExternalAccountManagementFragmentModel externalAccountManagementFragmentModel, int i) {
        this.mode = i;
        this.model = externalAccountManagementFragmentModel;
    }

    @Override // com.syrino.android.app.callbacks.MNTriResponder
    public final Object accept(Object obj, Object obj2, Object obj3) {
        int i = this.mode;
        ExternalAccountManagementFragmentModel externalAccountManagementFragmentModel = this.model;
        // Only the action id drives the result; the edit model and key event are cast but never
        // read.
        EditModel emailEditModel = (EditModel) obj;
        Integer actionId = (Integer) obj2;
        KeyEvent event = (KeyEvent) obj3;
        switch (i) {
            case 0:
                // A null action id, or any id other than 5, returns FALSE and leaves focus where
                // it is.
                if (actionId == null || actionId.intValue() != 5) {
                    return Boolean.FALSE;
                }
                externalAccountManagementFragmentModel.getLastName().requestFocus();
                return Boolean.TRUE;
            case 1:
                if (actionId == null || actionId.intValue() != 5) {
                    return Boolean.FALSE;
                }
                externalAccountManagementFragmentModel.getEmailModel().requestFocus();
                return Boolean.TRUE;
            default:
                // The final field waits for action id 6 instead of 5, and that id makes it submit
                // rather than move focus.
                if (actionId == null || actionId.intValue() != 6) {
                    return Boolean.FALSE;
                }
                // Returning TRUE after starting the login reports that the action was handled.
                externalAccountManagementFragmentModel.handleLogin();
                return Boolean.TRUE;
        }
    }
}
