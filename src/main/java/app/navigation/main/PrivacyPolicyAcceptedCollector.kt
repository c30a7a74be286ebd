/*
 * Serves as the suspend callback that a flow collection calls with each Boolean; it does its work
 * without suspending and holds the container, activity and placeholder it compares against.
 */
package app.navigation.main

import androidx.fragment.app.FragmentActivity
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.ui.screens.PlaceholderFragment
import kotlin.coroutines.Continuation

// Runs for each value of the strict privacy policy flow: once the policy is accepted, the
// placeholder still shown in the main tab is replaced by the network's home
class PrivacyPolicyAcceptedCollector(
    val containerFragment: MainContainerFragment,
    val activity: FragmentActivity,
    val placeholder: PlaceholderFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (Boolean) -> Unit
{
    override suspend fun invoke(accepted: Boolean)
    {
        // All three must hold: false, a finishing activity, or a tab already showing another
        // fragment leaves it untouched, so a repeated true after the swap does nothing.
        if (accepted && !activity.isFinishing && containerFragment.getCurrentChildFragment() === placeholder)
        {
            containerFragment.openNetworkHome(MNAction { })
        }
    }
}
