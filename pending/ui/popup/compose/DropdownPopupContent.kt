/*
 * Draws the dropdown popup body in a Box marked as a popup for accessibility. It reports its
 * measured size to the shared position state and stays fully transparent until that state says the
 * content is visible.
 */
package ui.popup.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.semantics.semantics

class DropdownPopupContent(
    private val state: DropdownPopupPositionState,
    private val visible: State<Boolean>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Alpha 0 still lays out and measures the box, so onSizeChanged feeds PositionUpdater mode
        // 1 before the popup appears.
        Box(
            modifier = Modifier
                .semantics(
                    mergeDescendants = false,
                    properties = PopupSemanticsSetter
                )
                .onSizeChanged(PositionUpdater(state, 1))
                .alpha(if (state.contentVisible.value) 1f else 0f),
            content = PopupBodyContent(visible, 0)
        )
    }
}
