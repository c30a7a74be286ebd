package app.session.flow

import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthDialog
import kotlin.jvm.internal.Ref
import timber.log.Timber
import java.io.Serializable

/**
 * Dialog dismiss listener with two variants:
 *  - kind 0: handles the SSO login result; fires `success` only when
 *    [ExternalSSOAuthDialog.isSuccessfulResult] is true AND a non-empty MUAT
 *    was parsed; otherwise fires `failure` with `CommandError.ssoFailure()`.
 *    Captures `(credentials, success, failure)`.
 *  - kind 1: fires `success` whenever `systemFailure` was set OR
 *    `recoveryFail` was NOT set; otherwise does nothing.
 *    Captures `(systemFailure, recoveryFail, success)`.
 */
class SsoDismissListener : OnDialogDismissListener {
    val kind: Int
    val payload: Any
    val action: MNAction
    val secondary: Serializable

    constructor(
        credentials: ExternalUserCredentials,
        success: MNAction,
        failure: MNConsumer<*>
    ) {
        this.kind = 0
        this.payload = credentials
        this.action = success
        this.secondary = failure
    }

    constructor(
        systemFailure: Ref.BooleanRef,
        recoveryFail: Ref.BooleanRef,
        success: MNAction
    ) {
        this.kind = 1
        this.payload = systemFailure
        this.secondary = recoveryFail
        this.action = success
    }

    override fun onDismiss(data: Intent?) {
        when (this.kind) {
            0 -> {
                val token = ExternalSSOAuthDialog.parseMuatToken(data)
                // A null token is treated as missing, so a missing MUAT with a successful
                // result is logged as missing and reported as a failure.
                if (!ExternalSSOAuthDialog.isSuccessfulResult(data) || token.isNullOrEmpty()) {
                    Timber.w("SSO Authorization Failed")
                    // This second check only adds the missing-MUAT warning; the failure is
                    // reported either way.
                    if (token.isNullOrEmpty()) {
                        Timber.w("SSO Authorization Missing MUAT!")
                    }
                    MNCallback.safeInvoke(this.secondary as MNConsumer<Any?>, CommandError.ssoFailure())
                    return
                }
                Timber.d("SSO Authorization Successful")
                val credentials = this.payload as ExternalUserCredentials
                // Email, password and external credentials are cleared before the MUAT is set, so
                // the credentials carry only the token when success runs.
                credentials.clearEmail()
                credentials.clearPassword()
                credentials.clearExternalCredentials()
                credentials.mobileUserAccessToken = token
                MNCallback.safeInvoke(this.action)
            }
            else -> {
                // Success runs when a system failure was flagged or recovery did not fail; only a
                // failed recovery without a system failure suppresses it.
                if ((this.payload as Ref.BooleanRef).element || !(this.secondary as Ref.BooleanRef).element) {
                    MNCallback.safeInvoke(this.action)
                }
            }
        }
    }
}
