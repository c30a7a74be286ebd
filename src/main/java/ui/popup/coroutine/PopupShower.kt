package ui.popup.coroutine

import com.syrino.android.ui.compose.components.popups.PopupLayoutState

/**
 * Shows the popup, then runs the callback.
 */
class PopupShower(
    private val popupState: PopupLayoutState,
    private val onShown: () -> Unit,
) {
    suspend fun run() {
        // The callback runs only after show completes, never if it throws.
        popupState.show()
        onShown()
    }
}
