package app.adid

import androidx.privacysandbox.ads.adservices.adid.AdId
import androidx.privacysandbox.ads.adservices.adid.AdIdManager
import androidx.privacysandbox.ads.adservices.java.adid.AdIdManagerFutures
import androidx.privacysandbox.ads.adservices.java.internal.asListenableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Future-based access to an [AdIdManager]: each call fetches the ad id on the default dispatcher
 * through [AdIdFetcher].
 */
class AdIdHolder(val adIdManager: AdIdManager) : AdIdManagerFutures() {

    override fun getAdIdAsync(): ListenableFuture<AdId> =
        CoroutineScope(Dispatchers.Default).async(block = AdIdFetcher(this)).asListenableFuture()
}
