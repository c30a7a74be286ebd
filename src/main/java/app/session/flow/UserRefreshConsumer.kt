/*
 * Handles the outcome of a user refresh. caseId 0 reads the value as UserData, replaces
 * AppSession.currentUser and reports success. Any other case reads it as a CommandError, builds a
 * userFetchFailure result, sets the session state from that result's errorCode, then reports the
 * same result. The nullable SessionCallbackRouter callback is called through MNCallback.safeInvoke
 * in both cases.
 */
package app.session.flow

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.User

import java.io.Serializable

import timber.log.Timber

class UserRefreshConsumer<T>(
    private val callback: SessionCallbackRouter<Any>?,
    private val caseId: Int,
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(value: T) {
        when (caseId) {
            0 -> {
                val userData = value as UserData
                Timber.d("User Refresh Successful")
                AppSession.currentUser = User.from(userData)
                MNCallback.safeInvoke(callback, AppSessionResult.success())
            }
            else -> {
                val commandError: CommandError = value as CommandError
                Timber.d("User Fetch Failure! HTTP " + commandError.status)
                val result = AppSessionResult.userFetchFailure(commandError)

                // errorCode 300 and 200 both set state 11 and differ only in their log message;
                // every other code, 0 included, sets state 1.
                if (result.errorCode == 300) {
                    Timber.e("Target User Not Found!")
                    AppSession.setState(11)
                } else if (result.errorCode == 200) {
                    Timber.w("User Token Authorization Failure!")
                    AppSession.setState(11)
                } else {
                    Timber.w("User Fetch Non-Fatal Problem. Marked for Pending Refresh...")
                    AppSession.setState(1)
                }

                MNCallback.safeInvoke(callback, result)
            }
        }
    }
}
