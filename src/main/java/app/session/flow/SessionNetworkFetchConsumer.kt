/*
 * Continues session setup once network data has been fetched, by one of two paths chosen by
 * caseId. Case 0 re-fetches the user with the token stored for userId; success goes to
 * SessionActivationConsumer case 1 with the network data as payload, and errors go to
 * SessionCallbackRouter. Any other case saves the network in AppConfig and calls
 * AppSession.activateSession. Both paths hand on the same callback.
 */
package app.session.flow

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.presenters.utils.SubscriptionHandler

import java.io.Serializable

import timber.log.Timber

class SessionNetworkFetchConsumer<T>(
    val subscriptionHandler: SubscriptionHandler,
    val userId: Long,
    callback: MNConsumer<*>,
    val caseId: Int,
) : MNConsumer<T>, Serializable {
    @Suppress("UNCHECKED_CAST")
    val callback = callback as MNConsumer<AppSessionResult?>


    @Throws(Throwable::class)
    override fun acceptThrows(value: T) {
        // The cast comes before the branch, so both cases need NetworkData.
        val networkData: NetworkData = value as NetworkData

        when (caseId) {
            0 -> {
                Timber.d("Network Fetch Successful. Re-fetching User...")
                NetworkPresenter.getUserBubbleErrors(
                    subscriptionHandler,
                    userId,
                    AppSession.getUserToken(userId),
                    SessionActivationConsumer(networkData, userId, callback, 1),
                    SessionCallbackRouter(18, callback)
                )
            }
            else -> {
                AppConfig.injectSavedNetwork(Network.from(networkData))
                AppSession.activateSession(subscriptionHandler, userId, callback)
            }
        }
    }
}
