/*
 * A suspend function that, once invoked, sends a command to open settings for the fragment's
 * collection as it is at that moment. It hands the given action on in an ActionWrapper and a
 * CollectionSettingsErrorConsumer, and the scope argument is unused.
 */
package app.solmebex

import app.callbacks.ActionWrapper
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.commands.NavigateToCollectionSettings
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import kotlinx.coroutines.CoroutineScope

class CollectionSettingsOpener(private val fragment: SolmeBexCollectionFragment, private val action: MNAction) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.navigationBus.send(NavigateToCollectionSettings(fragment.collection, ActionWrapper(2, action), CollectionSettingsErrorConsumer(0, action)))
    }
}
