/*
 * Each call sends the network's current solmeBexCollections into its solmeBexCollectionsFlow; the
 * value is read then, and the scope argument is ignored.
 */
package callbacks2

import com.syrino.android.app.models.spaces.NetworkImpl

import kotlinx.coroutines.CoroutineScope

class SolmeBexCollectionsDispatcher(
    private val network: NetworkImpl,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        network.solmeBexCollectionsFlow.emit(network.solmeBexCollections)
    }
}
