/*
 * Suspend block that asks the fragment's view model to scroll to the top; ReceivedGiftsLambda
 * launches it in the fragment's lifecycle scope.
 */
package app.compose.lambdas3

import com.syrino.android.features.gamification.screens.ReceivedGiftsFragment
import kotlinx.coroutines.CoroutineScope

class ScrollToTopAction(val fragment: ReceivedGiftsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.scrollToTop()
    }
}
