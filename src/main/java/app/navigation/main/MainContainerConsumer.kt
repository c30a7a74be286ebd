/*
 * Reacts to a value delivered back to the main container, chosen by mode. For a placeholder screen
 * it subscribes the placeholder to the current user's strict privacy-policy acceptance stream. For
 * a greeting-popup result it may ask for an app review. The consumer is Serializable and keeps
 * only the container fragment and mode as state.
 */
package app.navigation.main

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.reviews.AppReviewHelper
import com.syrino.android.ui.screens.PlaceholderFragment
import java.io.Serializable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

// mode 0 handles a placeholder fragment, any other mode handles the greeting popup result
class MainContainerConsumer<T : Any>(val containerFragment: MainContainerFragment, val mode: Int) : MNConsumer<T>, Serializable
{
    override fun acceptThrows(obj: T)
    {
        when (mode)
        {
            0 ->
            {
                // Unchecked cast: a mode-0 consumer given anything but a PlaceholderFragment
                // throws ClassCastException.
                val fragment = obj as PlaceholderFragment
                val activity = MBApplication.mainActivity
                // Collection is bound to the main activity's lifecycle scope, so it stops when
                // that activity is destroyed rather than with the container fragment.
                val scope = activity.lifecycleScope

                // Every emitted acceptance value is handed to PrivacyPolicyAcceptedCollector
                // together with the container, the activity and the placeholder.
                User.current()
                    .hasAcceptedStrictPrivacyPolicy
                    .onEach(PrivacyPolicyAcceptedCollector(containerFragment, activity, fragment, null))
                    .launchIn(scope)
            }
            else ->
            {
                val greetingPopupShown = obj as Boolean
                // A review prompt is considered only when no greeting popup was shown. It is
                // skipped while the fragment has no activity.
                if (!greetingPopupShown) containerFragment.getActivity()?.let { AppReviewHelper.showPromptForReviewIfNecessary(it) }
            }
        }
    }
}
