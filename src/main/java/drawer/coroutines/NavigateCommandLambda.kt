package drawer.coroutines

import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel

/**
 * Coroutine body that sends the given navigation command over the view model's message bus.
 */
class NavigateCommandLambda(
    private val viewModel: NavigationDrawerViewModel,
    private val command: NavigationCommand
) {
    suspend operator fun invoke() {
        // The command is sent exactly as given at construction; this class neither builds nor
        // changes it.
        viewModel.messageBus.send(command)
    }
}
