package notifications.compose

import com.syrino.android.features.notifications.screens.NotificationFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The notifications title was tapped: the list scrolls back to its first notification, with
 * animation. [completion] is not used; the block runs in the scope it is launched in.
 */
class NotificationFragmentCoroutine(
    val fragment: NotificationFragment,
    val completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Implementing the suspend function type lets a launch call take this object directly as its
     * block.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.scrollToTop()
    }
}
