/*
 * Fetches the advertising ID through the holder's manager; the coroutine scope argument goes
 * unused.
 */
package app.adid

import androidx.privacysandbox.ads.adservices.adid.AdId
import kotlinx.coroutines.CoroutineScope

internal class AdIdFetcher(val owner: AdIdHolder) : suspend (CoroutineScope) -> AdId {

    override suspend fun invoke(scope: CoroutineScope): AdId = owner.adIdManager.getAdId()
}
