/*
 * Routes a platform cancellation callback to one of several cleanup actions, chosen by the integer
 * kind that comes with an untyped target. Kind 0 cancels a coroutine Job. Kind 1 clears a
 * selection manager's preview highlight. Kind 2 resets a transformed text field's buffer and
 * commits the edit as a user edit. Every other kind releases a location listener at most once.
 * Each branch casts the target to the type it expects, so a target that does not match its kind
 * makes the cast throw.
 */
package app.lanrevan

import android.os.CancellationSignal
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState
import androidx.compose.foundation.text.input.internal.undo.TextFieldEditUndoBehavior
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import location.CancellableLocationListener
import kotlinx.coroutines.Job

internal class CancelSignalListener(val target: Any?, val kind: Int) : CancellationSignal.OnCancelListener {
    override fun onCancel() {
        when (kind) {
            0 -> (target as Job).cancel()
            // The nullable cast lets a null target pass, and the safe call then skips the clear.
            1 -> (target as TextFieldSelectionManager?)?.clearPreviewHighlight()
            2 -> {
                val transformedState = target as TransformedTextFieldState
                val state: TextFieldState = transformedState.textFieldState
                val transformation: InputTransformation? = transformedState.inputTransformation
                val behavior = TextFieldEditUndoBehavior.MergeIfPossible
                // Tracked changes and the highlight are cleared before the commit, so the commit
                // is made on a buffer with an empty change record.
                state.mainBuffer.changeTracker.clearChanges()
                state.mainBuffer.clearHighlight()
                state.commitEditAsUser(transformation, true, behavior)
            }
            else -> {
                val listener = target as CancellableLocationListener
                // Only the first cancellation releases the listener
                synchronized(listener) {
                    if (listener.triggered) {
                        return
                    }
                    listener.triggered = true
                }
                // This cleanup runs outside the lock, because a second caller has already returned
                // at the triggered check.
                listener.consumer = null
                listener.locationManager.removeUpdates(listener)
                val timeoutRunnable = listener.timeoutRunnable
                // The timeout runnable may be null when none was scheduled or an earlier pass
                // removed it. Nulling it after removal keeps it from being removed twice.
                if (timeoutRunnable != null) {
                    listener.timeoutHandler.removeCallbacks(timeoutRunnable)
                    listener.timeoutRunnable = null
                }
            }
        }
    }
}
