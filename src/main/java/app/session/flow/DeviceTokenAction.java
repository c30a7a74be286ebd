/*
 * Follow-up MNAction for a device-token operation. Call site 0 logs success and saves the token
 * through AppConfig. Any other id clears RegistrationIntentService's token-update-in-progress flag
 * and validates notification settings against the token. Both paths then invoke the wrapped action
 * through MNCallback.safeInvoke.
 */
package app.session.flow;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.contexts.services.RegistrationIntentService;

import java.io.Serializable;

import timber.log.Timber;

public final class DeviceTokenAction implements MNAction, Serializable {
    public final MNAction action;
    public final int callSiteId;
    public final String deviceToken;

    /**
     * Argument order (token, call-site id, action) differs from field declaration order.
     */
    public DeviceTokenAction(String s, int n, MNAction mNAction) {
        this.callSiteId = n;
        this.deviceToken = s;
        this.action = mNAction;
    }

    @Override
    public final void runThrows() {
        MNAction mNAction = this.action;
        String string = this.deviceToken;
        switch (this.callSiteId) {
            default: {
                // The in-progress flag is reset before validation and before the wrapped action
                // runs, so both see the update as finished.
                RegistrationIntentService.Companion.setTokenUpdateInProgress(false);
                RegistrationIntentService.Companion.validateNotificationSettings(string);
                MNCallback.safeInvoke(mNAction);
                break;
            }
            case 0: {
                Timber.d("Successfully updated the device token");
                AppConfig.setDeviceToken(string);
                MNCallback.safeInvoke(mNAction);
                break;
            }
        }
    }
}
