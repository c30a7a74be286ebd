package ui.popup.coroutine

import com.syrino.android.ui.compose.components.popups.PopupLayoutState

/**
 * Dismisses the popup, then runs the callback.
 */
class PopupDismisser(
    private val popupState: PopupLayoutState,
    private val onDismissed: () -> Unit,
) {
    suspend fun run() {
        // The callback runs only after dismiss completes, never if it throws.
        popupState.dismiss()
        onDismissed()
    }
}
