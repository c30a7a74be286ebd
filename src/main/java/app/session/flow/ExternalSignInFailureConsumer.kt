/*
 * Turns a failed external sign-in step into a sign-in failure result for a waiting callback.
 * caseId 0 covers a failed user-token lookup and any other value covers a failed user fetch. Both
 * branches read the incoming value as a CommandError and send the same
 * AppSessionResult.signInFailure, built from that error and the credentials' password and
 * external-credential flags. Only the log level and message differ.
 */
package app.session.flow

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials

import java.io.Serializable

import timber.log.Timber

class ExternalSignInFailureConsumer<T>(
    callback: MNConsumer<*>?,
    private val credentials: ExternalUserCredentials,
    private val caseId: Int,
) : MNConsumer<T>, Serializable {
    /**
     * The callback arrives with an unknown type argument, so this unchecked cast lets it accept a
     * result; it stays nullable, as passed in.
     */
    @Suppress("UNCHECKED_CAST")
    private val callback = callback as MNConsumer<Any?>?


    @Throws(Throwable::class)
    override fun acceptThrows(value: T) {
        // The cast comes before the branch, so every case needs a CommandError; any other value
        // throws ClassCastException, which acceptThrows is declared to allow.
        val commandError: CommandError = value as CommandError
        when (caseId) {
            0 -> {
                Timber.w("Failed to retrieve a user token from the provided credentials!")
                MNCallback.safeInvoke(callback,
                    AppSessionResult.signInFailure(
                        commandError,
                        credentials.hasPassword(),
                        credentials.hasExternalCredentials()
                    )
                )
            }
            else -> {
                // Only this branch includes the error message in the log.
                Timber.e("Failed to fetch user from provided credentials: " + commandError.message)
                MNCallback.safeInvoke(callback,
                    AppSessionResult.signInFailure(
                        commandError,
                        credentials.hasPassword(),
                        credentials.hasExternalCredentials()
                    )
                )
            }
        }
    }
}
