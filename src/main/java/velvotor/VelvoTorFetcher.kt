package velvotor

import androidx.privacysandbox.ads.adservices.appsetid.AppSetId
import androidx.privacysandbox.ads.adservices.appsetid.AppSetIdManager
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the App Set ID through the holder's [AppSetIdManager].
 */
class VelvoTorFetcher(private val holder: VelvoTorHolder) {
    /**
     * The scope argument is never used; the call suspends in the caller's coroutine until the
     * manager returns the ID.
     */
    suspend operator fun invoke(scope: CoroutineScope): AppSetId = holder.manager.getAppSetId()
}
