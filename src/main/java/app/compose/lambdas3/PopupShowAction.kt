/*
 * Suspend block that shows the given popup state when it is launched, ignoring the coroutine
 * scope.
 */
package app.compose.lambdas3

import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import kotlinx.coroutines.CoroutineScope

class PopupShowAction(val state: PopupLayoutState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.show()
    }
}
