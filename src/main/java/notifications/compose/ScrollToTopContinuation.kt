/*
 * Suspending callback that ignores its coroutine scope and calls scrollToTop on the fragment's
 * view model.
 */
package notifications.compose

import com.syrino.android.features.notifications.screens.NotificationFragment

import kotlinx.coroutines.CoroutineScope

internal class ScrollToTopContinuation(
    private val fragment: NotificationFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.scrollToTop()
    }

}
