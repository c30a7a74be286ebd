/*
 * Handles the result Intent delivered when the LinkedIn authorization dialog closes. On success it
 * wipes every other credential kind from the shared credentials object, stores the LinkedIn token
 * and expiry, and runs the success action. On failure it forwards a CommandError to the failure
 * consumer: the one carried in the Intent if present, otherwise a new LINKED_IN_FAIL error.
 */
package app.session.flow;

import android.content.Context;
import android.content.Intent;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.callbacks.OnDialogDismissListener;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.data.constants.ErrorCode;
import com.syrino.android.extensions.ContextKt;
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials;
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInDialog;

import timber.log.Timber;

public final class LinkedInDismissListener implements OnDialogDismissListener {
    public final MNAction action;
    public final ExternalUserCredentials credentials;
    public final ExternalLinkedInDialog dialog;
    public final MNConsumer failureAction;

    public LinkedInDismissListener(ExternalUserCredentials externalUserCredentials, MNAction mNAction, ExternalLinkedInDialog externalLinkedInDialog, MNConsumer mNConsumer) {
        this.credentials = externalUserCredentials;
        this.action = mNAction;
        this.dialog = externalLinkedInDialog;
        this.failureAction = mNConsumer;
    }

    @Override
    public final void onDismiss(Intent data) {
        // A missing "result_success" extra defaults to false, so an Intent without it is treated
        // as a failure.
        if (data.getBooleanExtra("result_success", false)) {
            Timber.d("LinkedIn Authorization Successful");
            ExternalUserCredentials externalUserCredentials = this.credentials;
            // Clearing first leaves the credentials holding only the LinkedIn credential once it
            // is set below.
            externalUserCredentials.clearEmail();
            externalUserCredentials.clearPassword();
            externalUserCredentials.clearMobileUserAccessToken();
            externalUserCredentials.clearExternalCredentials();
            // A missing token is stored as an empty string rather than null; a missing
            // "result_expires" likewise becomes 0.
            CharSequence string = data.getStringExtra("result_token");
            if (string == null) {
                string = "";
            }
            externalUserCredentials.setLinkedInCredential((String)string, data.getLongExtra("result_expires", 0L));
            MNCallback.safeInvoke(this.action);
            return;
        }
        Timber.d("LinkedIn Authorization Failed");
        Context context;
        // The cast throws ClassCastException if "result_failure" holds some other Serializable
        // type; null means no error was attached.
        CommandError commandError = (CommandError)data.getSerializableExtra("result_failure");
        if (commandError == null) {
            ExternalLinkedInDialog externalLinkedInDialog = this.dialog;
            String message = null;
            // If the dialog no longer has a Context, the message stays null but the error is still
            // built with its error code.
            if ((context = externalLinkedInDialog.getContext()) != null) {
                message = ContextKt.resolveString(context, R.string.linked_in_authorization_failed);
            }
            commandError = new CommandError(ErrorCode.LINKED_IN_FAIL, message);
        }
        MNCallback.safeInvoke(this.failureAction, commandError);
    }
}
