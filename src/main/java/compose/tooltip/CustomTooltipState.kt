/*
 * Keeps tooltip visibility in Compose snapshot state so that reads of isVisible recompose. show()
 * sets it true and stays suspended inside the shared mutatorMutex until its stored continuation
 * ends, then hides the tooltip again.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package compose.tooltip

import androidx.compose.foundation.BasicTooltipState
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.mutableStateOf

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class CustomTooltipState(
    isVisible: Boolean,
    override val isPersistent: Boolean,
    val mutatorMutex: MutatorMutex,
) : BasicTooltipState {

    val visible = mutableStateOf(isVisible)

    override val isVisible: Boolean get() = visible.value

    var deferredComplete: CancellableContinuation<Unit>? = null

    /**
     * This only clears the flag; a pending show() stays suspended until its continuation is
     * resumed or cancelled.
     */
    override fun dismiss() {
        visible.value = false
    }

    override fun onDispose() {
        deferredComplete?.cancel()
    }

    override suspend fun show(mutatePriority: MutatePriority) {
        mutatorMutex.mutate(mutatePriority) {
            try {
                // A higher-priority mutate on the same mutatorMutex cancels this block, and so
                // does onDispose through deferredComplete; either way the finally hides the
                // tooltip.
                suspendCancellableCoroutine<Unit> { continuation ->
                    visible.value = true
                    deferredComplete = continuation
                }
            } finally {
                visible.value = false
            }
        }
    }
}
