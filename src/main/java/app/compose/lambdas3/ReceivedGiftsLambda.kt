/*
 * Bundles three fragment callbacks into one function object and returns Any, so each branch can
 * produce a different type.
 */
package app.compose.lambdas3

import androidx.lifecycle.lifecycleScope
import com.syrino.android.data.models.User
import com.syrino.android.features.gamification.models.ReceivedGiftsFragmentModel
import com.syrino.android.features.gamification.screens.ReceivedGiftsFragment
import kotlinx.coroutines.launch

class ReceivedGiftsLambda(val fragment: ReceivedGiftsFragment, val variant: Int) : () -> Any {
    // variant picks the callback: 0 = user id, 1 = view model factory, otherwise scroll to top
    override fun invoke(): Any = when (variant) {
        // takeIf checks for the key first because Bundle.getLong returns 0 for a missing key. When
        // the arguments are null or have no "user_id", the current user's id is used instead.
        0 -> fragment.arguments?.takeIf { it.containsKey("user_id") }?.getLong("user_id") ?: User.current().id
        1 -> ReceivedGiftsFragmentModel.Factory((fragment.userIdLazy.value as Number).toLong())
        else -> {
            fragment.lifecycleScope.launch(block = ScrollToTopAction(fragment))
            Unit
        }
    }
}
