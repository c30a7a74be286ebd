/*
 * Sends a result either to a success action or to an error consumer, with caseIndex choosing how
 * the result is read. It may be a session result, a config result, a boolean, a registration token
 * string, or a list of members outside a target space. The session, config and member-list
 * branches go through MNCallback.safeInvoke, while the boolean and token branches call the
 * callbacks directly.
 */
package app.dispatch3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfigResult
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.data.json.ListData
import java.io.Serializable
import java.util.ArrayList
import timber.log.Timber

class ResultCallback : MNConsumer<Any>, Serializable {
    val caseIndex: Int
    val onSuccess: MNAction?
    val onError: MNConsumer<Any>?

    // Either callback may be null: safeInvoke skips a null one.
    @Suppress("UNCHECKED_CAST")
    constructor(caseIndex: Int, secondary: MNAction?, primary: MNConsumer<*>?) {
        this.caseIndex = caseIndex
        onSuccess = secondary
        onError = primary as MNConsumer<Any>?
    }

    override fun acceptThrows(result: Any) {
        val appSessionResult: AppSessionResult
        val appConfigResult: AppConfigResult
        var data: ListData<*>

        when (caseIndex) {
            0 -> {
                appSessionResult = result as AppSessionResult
                if (appSessionResult.isSuccess) {
                    MNCallback.safeInvoke(onSuccess)
                } else {
                    MNCallback.safeInvoke(onError, appSessionResult.originalError)
                }
            }
            1 -> {
                appConfigResult = result as AppConfigResult
                if (appConfigResult.isSuccess) {
                    MNCallback.safeInvoke(onSuccess)
                } else {
                    MNCallback.safeInvoke(onError, appConfigResult.originalError)
                }
            }
            2 -> {
                // Both callbacks must be non-null here, since the double-bang operators throw on
                // null; false reports a generic CommandError.
                if (result as Boolean) {
                    onSuccess!!.run()
                } else {
                    onError!!.accept(CommandError.genericError())
                }
            }
            3 -> {
                // The token and both callbacks are passed on, and onError is cast unchecked to a
                // CommandError consumer.
                RegistrationIntentService.updateFCMInstallation(result as String, onSuccess!!, onError as MNConsumer<CommandError>)
            }
            else -> {
                data = result as ListData<*>
                // An empty list counts as success. Otherwise onError gets a new ArrayList copied
                // from the items, so three items log "Found 3 member ID(s)…" and pass a list of
                // three.
                if (data.isEmpty()) {
                    Timber.d("Member ID(s) mentioned are within the target space. Skipping...")
                    MNCallback.safeInvoke(onSuccess)
                } else {
                    Timber.d("Found ${data.size()} member ID(s) that are not in target space!")
                    MNCallback.safeInvoke(onError, ArrayList(data.items))
                }
            }
        }
    }
}
