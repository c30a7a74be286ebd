package app.solmebex

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.extensions.navigationBus
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.launch

/**
 * Click handling for a flex space card shown in a collection.
 */
object SolmeBexHandler {
    /**
     * Sends the space's navigation command from the fragment's scope; the navigation consumer
     * opens the space, or its about popup when the user cannot open it yet.
     */
    @JvmStatic
    fun handleActiveClick(fragment: MBFragment, solmeBex: SolmeBex) {
        // lifecycleScope cancels the launch when the fragment's lifecycle is destroyed, so the
        // send may never happen.
        fragment.lifecycleScope.launch {
            fragment.navigationBus.send(NavigateToSpace(solmeBex.id))
        }
    }
}
