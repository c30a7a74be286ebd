package com.syrino.android.ui.compose.components.popups

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.spring
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import kotlinx.coroutines.CoroutineScope

/**
 * A composable that manages the layout and state of a popup, including
 * the backdrop, popup content, and back navigation.
 * Popup content should be placed in the [contentSlot]. Content will be placed
 * at the bottom of the popup layout.
 */
@Composable
fun PopupLayout(
    modifier: Modifier = Modifier,
    state: PopupLayoutState = rememberPopupLayoutState(),
    onDismiss: () -> Unit = {},
    contentSlot: @Composable BoxScope.() -> Unit
) {
    // The remembered dismiss lambdas read this holder on each call, so a new onDismiss from the
    // caller is used without rebuilding the lambdas or the state.
    val currentOnDismiss = rememberUpdatedState(onDismiss)
    // Back and backdrop taps both go through state.dismiss, so the two paths share one dismissal
    // sequence.
    PopupLayout(
        modifier = modifier,
        onDismiss = remember(state, currentOnDismiss) { { state.dismiss(currentOnDismiss.value) } },
        onBack = remember(state, currentOnDismiss) { { state.dismiss(currentOnDismiss.value) } },
        state = state.visibilityTransition,
        enableOnBackDismissal = state.enableOnBackDismissal,
        enableBackdropDismissal = state.enableBackdropDismissal,
        contentSlot = contentSlot,
    )
}

/**
 * Remembers the state of a PopupLayout composable.
 *
 * @param initialVisible Initial visibility of the popup.
 * @param enableOnBackDismissal Whether the popup can be dismissed by pressing the back button.
 * @param enableBackdropDismissal Whether the popup can be dismissed by clicking on the backdrop.
 * @param scope Coroutine scope for the popup layout.
 */
@Composable
fun rememberPopupLayoutState(
    initialVisible: Boolean = false,
    enableOnBackDismissal: Boolean = true,
    enableBackdropDismissal: Boolean = true,
    scope: CoroutineScope = rememberCoroutineScope(),
): PopupLayoutState {
    // Changing any flag or the scope builds a new PopupLayoutState and drops the current
    // visibility, which restarts from initialVisible.
    return remember(
        initialVisible,
        enableOnBackDismissal,
        enableBackdropDismissal,
        scope,
    ) {
        PopupLayoutState(
            initialVisible = initialVisible,
            enableOnBackDismissal = enableOnBackDismissal,
            enableBackdropDismissal = enableBackdropDismissal,
            coroutineScope = scope,
        )
    }
}

/**
 * A composable that manages the layout and state of a popup, including
 * the backdrop, popup content, and back navigation.
 * Popup content should be placed in the [contentSlot]. Content will be placed
 * at the bottom of the popup layout.
 *
 * @param modifier Modifier for the Box of the PopupLayout.
 * @param onDismiss Action to perform when the popup is dismissed.
 * @param onBack Action to perform when the back button is pressed.
 * @param state Optional MutableTransitionState to control the visibility of the popup. If not provided, the popup will be visible by default.
 * @param enableOnBackDismissal Whether the popup can be dismissed by pressing the back button.
 * @param enableBackdropDismissal Whether the popup can be dismissed by clicking on the backdrop.
 * @param contentSlot Composable content for the popup.
 */
@Composable
fun PopupLayout(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    onBack: () -> Unit = {},
    state: MutableTransitionState<Boolean>? = null,
    enableOnBackDismissal: Boolean = true,
    enableBackdropDismissal: Boolean = true,
    contentSlot: @Composable BoxScope.() -> Unit,
) {
    // These reads let the backdrop click and the back handler call the latest callbacks while
    // their modifiers and registration stay in place.
    val currentOnDismiss by rememberUpdatedState(onDismiss)
    val currentOnBack by rememberUpdatedState(onBack)

    val contentFillMaxSizeModifier = Modifier.fillMaxSize()
    // Without a caller state, the popup starts hidden and targets visible, so the first frame runs
    // the enter slide and backdrop fade instead of appearing at once. The apply runs on every
    // recomposition, so reopening after a dismiss needs a caller-supplied state.
    val visibleState = state ?: remember { MutableTransitionState(false) }.apply { targetState = true }

    Box(
        modifier = modifier.then(contentFillMaxSizeModifier),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The backdrop follows targetState, not currentState, so it starts fading out as soon as a
        // dismiss is requested, while the content is still sliding away.
        BackDrop(
            visible = visibleState.targetState,
            enableBackdropDismissal = enableBackdropDismissal,
            onDismiss = currentOnDismiss,
        )

        val cornerShape = RoundedCornerShape(
            topStart = MNTheme.radii.medium,
            topEnd = MNTheme.radii.medium,
            bottomEnd = 0.dp,
            bottomStart = 0.dp,
        )
        // Disabled clickable keeps taps on the content from reaching the backdrop
        val contentModifier = Modifier
            .fillMaxWidth()
            .clip(cornerShape)
            .background(MNTheme.colors.surface)
            .clickable(enabled = false, onClick = {})

        // The offsets equal the content's full height, so the content slides in from just below
        // the bottom edge and leaves the same way.
        AnimatedVisibility(
            visibleState = visibleState,
            enter = slideInVertically(
                initialOffsetY = { it },
                animationSpec = spring(),
            ),
            exit = slideOutVertically(
                targetOffsetY = { it },
                animationSpec = spring(),
            ),
            label = "PopupContentVisibility",
        ) {
            Box(modifier = contentModifier) {
                contentSlot()
            }
        }

        // Composed last so this handler takes precedence over earlier-registered handlers while
        // the popup is in composition. When disabled, back presses pass through to other handlers.
        BackHandler(
            enabled = enableOnBackDismissal,
            onBack = currentOnBack,
        )
    }
}

/**
 * Drawn under the content and filling the whole layout, so any tap outside the content lands here.
 */
@Composable
private fun BackDrop(
    visible: Boolean,
    enableBackdropDismissal: Boolean,
    onDismiss: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Fades between the theme backdrop color and transparent instead of switching at once.
    val color by animateColorAsState(
        targetValue = if (visible) MNTheme.colors.backdropMobilePopup else Color.Transparent,
        label = "BackdropColorAnimation",
    )

    // The tap has no ripple. When dismissal is disabled the clickable is off, so taps pass through
    // to whatever lies beneath.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enableBackdropDismissal,
                onClick = onDismiss,
            ),
    )
}
