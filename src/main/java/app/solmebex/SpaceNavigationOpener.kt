/*
 * A suspend function that, once invoked, sends a command to navigate to the SolmeBex of the search
 * result it was built with. The scope argument is unused.
 */
package app.solmebex

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import kotlinx.coroutines.CoroutineScope

class SpaceNavigationOpener(private val fragment: SolmeBexCollectionFragment, private val result: SearchResultData) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.navigationBus.send(NavigateToSpace(result.solmeBex.id))
    }
}
