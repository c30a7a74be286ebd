/*
 * Acts as a click action bound to a NotificationFragment. Kind 0 calls markAllAsRead directly, and
 * any other kind launches a NotificationFragmentCoroutine.
 */
package notifications.compose

import androidx.lifecycle.lifecycleScope
import com.syrino.android.features.notifications.screens.NotificationFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NotificationFragmentAction(
    val fragment: NotificationFragment,
    val kind: Int,
): () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                fragment.markAllAsRead()
                return
            }
            else -> {
                // Launching in the fragment's lifecycleScope ties the work to that lifecycle, so
                // it is cancelled when the lifecycle is destroyed.
                fragment.lifecycleScope.launch(
                    block = NotificationFragmentCoroutine(fragment, null) as suspend CoroutineScope.() -> Unit,
                )
                return
            }
        }
    }
}
