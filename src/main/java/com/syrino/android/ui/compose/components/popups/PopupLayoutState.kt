package com.syrino.android.ui.compose.components.popups

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.snapshotFlow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import ui.popup.coroutine.PopupDismisser

/**
 * The visibility of a [PopupLayout]: [show] and [dismiss] start its enter or exit animation and
 * return once it has finished.
 */
@Stable
class PopupLayoutState(
    initialVisible: Boolean = false,
    val enableOnBackDismissal: Boolean = true,
    val enableBackdropDismissal: Boolean = true,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Starting at initialVisible means a popup that begins visible shows without an enter
     * animation.
     */
    val visibilityTransition = MutableTransitionState(initialVisible)

    /**
     * Reports the target, so it flips as soon as show or dismiss is called, before the animation
     * ends.
     */
    val isVisible: Boolean
        get() = visibilityTransition.targetState

    suspend fun show() = animateTo(true)

    suspend fun dismiss() = animateTo(false)

    /**
     * Dismisses the popup in the state's scope and calls [onDismiss] once it is gone.
     */
    fun dismiss(onDismiss: () -> Unit) {
        coroutineScope.launch { PopupDismisser(this@PopupLayoutState, onDismiss).run() }
    }

    private suspend fun animateTo(visible: Boolean) {
        visibilityTransition.targetState = visible
        // Returns at once if already settled at this value; a later call with the opposite value
        // keeps this one waiting until the transition comes back.
        snapshotFlow { visibilityTransition.isIdle && visibilityTransition.currentState == visible }
            .first { it }
    }
}
