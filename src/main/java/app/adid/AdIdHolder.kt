package app.adid

import androidx.concurrent.futures.SuspendToFutureAdapter
import androidx.privacysandbox.ads.adservices.adid.AdId
import androidx.privacysandbox.ads.adservices.adid.AdIdManager
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Dispatchers

/**
 * Future-based access to an [AdIdManager]: each call fetches the ad id on the default dispatcher
 * through [AdIdFetcher].
 */
class AdIdHolder(val adIdManager: AdIdManager) {

    /**
     * This returns at once with a new future on each call; the fetch itself runs on
     * Dispatchers.Default.
     */
    fun getAdIdAsync(): ListenableFuture<AdId> =
        SuspendToFutureAdapter.launchFuture(Dispatchers.Default, block = AdIdFetcher(this))
}
