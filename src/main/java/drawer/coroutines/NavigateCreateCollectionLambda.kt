package drawer.coroutines

import com.syrino.android.app.navigation.commands.NavigateToCreateCollection
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel

/**
 * Coroutine body that sends a create-collection navigation command over the view model's message bus.
 */
class NavigateCreateCollectionLambda(
    private val viewModel: NavigationDrawerViewModel
) {
    suspend operator fun invoke() {
        // A new command instance is built on every invocation, so no command object is shared
        // between sends.
        viewModel.messageBus.send(NavigateToCreateCollection())
    }
}
