/*
 * Receives a single command result per instance and picks its handling by the fixed kind passed at
 * construction. For example, DeferredSessionAction builds kind 22 as the error handler for a
 * network fetch. Each branch casts data to the type that kind expects, logs, may update AppSession
 * or AppConfig state, and then forwards either the original data or a wrapped AppSessionResult to
 * callback. A data type that does not match the kind makes the cast throw ClassCastException. Any
 * kind above 28 falls into the last branch, which expects a Throwable and replies with an empty
 * MNOptional.
 */
package app.session.flow

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppConfigResult
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.CommunityCreationData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.User
import com.syrino.android.legacy.BroadcastUtil
import timber.log.Timber
import java.io.Serializable

/**
 * Config and session command callbacks; [kind] selects which result is handled
 * before it is forwarded to [callback].
 */
class SessionCallbackRouter<T>(
    val kind: Int,
    callback: MNConsumer<*>
) : MNConsumer<T>, Serializable {
    /**
     * Unchecked cast so that branches can pass any value. The config branches recast it to a
     * consumer of AppConfigResult before handing it over.
     */
    @Suppress("UNCHECKED_CAST")
    val callback = callback as MNConsumer<Any?>

    /**
     * Most branches forward through MNCallback.safeInvoke. Kinds 26 and 28 and the fallback branch
     * call accept directly instead.
     */
    override fun acceptThrows(data: T) {
        when (this.kind) {
            0 -> {
                data as CommandError
                Timber.w("Failed to update installation with device token: " + data.message)
                MNCallback.safeInvoke(this.callback, data)
            }
            1 -> {
                data as CommandError
                Timber.e("Failed to request network list email: " + data.message)
                MNCallback.safeInvoke(this.callback, data)
            }
            // Kinds 2 and 4 run identical code, as do kinds 3 and 5, so either number of each pair
            // gives the same config handling.
            2 -> {
                data as AppConfigData
                AppConfig.onFetchSuccess(this.callback as MNConsumer<AppConfigResult>, data)
            }
            3 -> {
                data as CommandError
                AppConfig.onFetchFailure(this.callback as MNConsumer<AppConfigResult>, data)
            }
            4 -> {
                data as AppConfigData
                AppConfig.onFetchSuccess(this.callback as MNConsumer<AppConfigResult>, data)
            }
            5 -> {
                data as CommandError
                AppConfig.onFetchFailure(this.callback as MNConsumer<AppConfigResult>, data)
            }
            6 -> {
                data as CommandError
                Timber.d("Failed to resolve user token from MUAT: " + data.message + " (HTTP " + data.status + ")")
                MNCallback.safeInvoke(this.callback, AppSessionResult.muatFailure(data))
            }
            7 -> {
                data as CommunityCreationData
                // Network and user are assigned before their names and ids are read for logging.
                // The new user token is stored under the new network id before the state is set to
                // 100 and success is sent.
                AppSession.currentNetwork = Network.from(data.community)
                AppSession.currentUser = User.from(data.user)
                val name = AppSession.currentNetwork.name
                Timber.d("New Network Created: " + name + " (" + AppSession.currentNetwork.id + ")")
                val email = AppSession.currentUser.email
                Timber.d("New Network Host: " + email + " (" + AppSession.currentUser.id + ")")
                AppSession.setUserToken(AppSession.currentNetwork.id, data.user.newUserToken)
                AppSession.setState(100)
                MNCallback.safeInvoke(this.callback, AppSessionResult.success())
            }
            8 -> {
                data as CommandError
                Timber.w("Failed to create new network: " + data.message)
                MNCallback.safeInvoke(this.callback, AppSessionResult.generalFailure(data))
            }
            9 -> {
                data as CommandError
                val status = data.status
                // Statuses 401, 403 and 498 map to invalidSession. Any other status, for example
                // 404 or 500, maps to generalFailure.
                if (status != 401 && status != 403 && status != 498) {
                    Timber.w("Failed to fetch the network for activation: " + data.message)
                    MNCallback.safeInvoke(this.callback, AppSessionResult.generalFailure(data))
                } else {
                    Timber.w("Saved user session could not be restored for activation HTTP " + data.status + ".")
                    MNCallback.safeInvoke(this.callback, AppSessionResult.invalidSession())
                }
            }
            10 -> {
                data as UserData
                Timber.d("Successfully Synchronized User")
                AppSession.currentUser = User.from(data)
                MNCallback.safeInvoke(this.callback, AppSessionResult.success())
            }
            11 -> {
                data as CommandError
                Timber.e("Failed to synchronize the user: " + data.message)
                MNCallback.safeInvoke(this.callback, AppSessionResult.generalFailure(data))
            }
            // Like kinds 0, 1 and 21, this branch forwards the raw CommandError rather than an
            // AppSessionResult.
            12 -> {
                data as CommandError
                Timber.e("Failed to restore user network membership: " + data.message)
                MNCallback.safeInvoke(this.callback, data)
            }
            13 -> {
                data as CommandError
                Timber.w("Failed to terminate user account: " + data.message)
                MNCallback.safeInvoke(this.callback, AppSessionResult.generalFailure(data))
            }
            // Stores the fetched network through setIntermediateNetwork rather than assigning
            // currentNetwork.
            14 -> {
                data as NetworkData
                Timber.d("Successfully Fetched Network: " + data.name)
                AppSession.setIntermediateNetwork(Network.from(data))
                MNCallback.safeInvoke(this.callback, AppSessionResult.success())
            }
            15 -> {
                data as CommandError
                Timber.w("Failed to create a user token from the token credentials!")
                MNCallback.safeInvoke(this.callback, AppSessionResult.signUpFailure(data, true))
            }
            16 -> {
                data as CommandError
                Timber.e("Failed to fetch the network data from the provided network ID: " + data.message)
                MNCallback.safeInvoke(this.callback, AppSessionResult.generalFailure(data))
            }
            17 -> {
                data as CommandError
                Timber.e("Failed to create user from token credentials: " + data.message)
                MNCallback.safeInvoke(this.callback, AppSessionResult.signUpFailure(data, true))
            }
            18 -> {
                data as CommandError
                Timber.w("Failed to fetch the user for activation: " + data.message)
                MNCallback.safeInvoke(this.callback, AppSessionResult.invalidSession())
            }
            // Kinds 19 and 24 differ only in their error log text. Success sets state 100 and
            // sends a fresh success result. Failure sets state 999 and forwards the original
            // result.
            19 -> {
                data as AppSessionResult
                if (data.isSuccess) {
                    Timber.d("Successfully refreshed network.")
                    AppSession.setState(100)
                    MNCallback.safeInvoke(this.callback, AppSessionResult.success())
                } else {
                    Timber.e("Could not refresh the network data after sign up!")
                    AppSession.setState(999)
                    MNCallback.safeInvoke(this.callback, data)
                }
            }
            // The state changes only on success. The callback always gets the original result, and
            // the refresh broadcast is sent after it whatever the outcome.
            20 -> {
                data as AppSessionResult
                if (data.isSuccess) {
                    AppSession.setState(100)
                }
                MNCallback.safeInvoke(this.callback, data)
                BroadcastUtil.sendLocalBroadcast("event:data:network_refresh")
            }
            21 -> {
                data as CommandError
                Timber.e("Failed to refresh user after membership restore: " + data.message)
                MNCallback.safeInvoke(this.callback, data)
            }
            22 -> {
                data as CommandError
                Timber.d("Failed to fetch the target network for injection: " + data.message)
                MNCallback.safeInvoke(this.callback, AppSessionResult.muatFailure(data))
            }
            23 -> {
                data as CommandError
                Timber.d("Network Fetch Failure! HTTP " + data.status)
                // Worked cases: an errorCode of 300 sets state 10, and any other code besides 200
                // sets state 1. A code of 200 sets state 11 when a user token exists, otherwise
                // state 2. The result is forwarded in every case.
                val result = AppSessionResult.networkFetchFailure(data)
                val errorCode = result.errorCode
                if (errorCode != 200) {
                    if (errorCode != 300) {
                        Timber.w("Network Fetch Non-Fatal Problem. Marked for Pending Refresh...")
                        AppSession.setState(1)
                    } else {
                        Timber.e("Target Network Not Found!")
                        AppSession.setState(10)
                    }
                } else if (AppSession.hasUserToken) {
                    Timber.w("User Token Authorization Failure!")
                    AppSession.setState(11)
                } else {
                    Timber.w("Application Token Authorization Failure!")
                    AppSession.setState(2)
                }
                MNCallback.safeInvoke(this.callback, result)
            }
            24 -> {
                data as AppSessionResult
                if (data.isSuccess) {
                    Timber.d("Successfully refreshed network.")
                    AppSession.setState(100)
                    MNCallback.safeInvoke(this.callback, AppSessionResult.success())
                } else {
                    Timber.e("Could not refresh the network data after sign in!")
                    AppSession.setState(999)
                    MNCallback.safeInvoke(this.callback, data)
                }
            }
            25 -> {
                data as CommandError
                Timber.w("Failed to register new user account!")
                MNCallback.safeInvoke(this.callback, AppSessionResult.signUpFailure(data, false))
            }
            26 -> {
                data as CommandError
                this.callback.accept(AppSessionResult.generalFailure(data))
            }
            27 -> {
                data as AppSessionResult
                if (data.isSuccess) {
                    // On success the current user token is stored again through setUserToken.
                    AppSession.setUserToken(AppSession.currentNetwork.id, AppSession.userToken)
                }
                MNCallback.safeInvoke(this.callback, data)
            }
            28 -> {
                // Forwards the optional unchanged. The cast fails on any other type.
                this.callback.accept(data as MNOptional<*>)
            }
            else -> {
                data as Throwable
                // The Throwable is not passed on. The callback only learns that no value is
                // present.
                this.callback.accept(MNOptional<Any>(null))
            }
        }
    }
}
