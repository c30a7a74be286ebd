package com.syrino.android.features.profile.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

import com.syrino.android.features.profile.models.ScrollTargetState

/**
 * Scrolls the profile scroll state to show a specific section, then
 * notifies the target state through its onScrolledToTarget callback.
 */
internal class ScrollToTargetAction(
    private val coordinates: LayoutCoordinates,
    private val scrollState: ScrollState,
    private val targetState: ScrollTargetState
) {
    suspend operator fun invoke() {
        // Brings the section's top to the middle of the viewport
        val topYToScrollTo = coordinates.positionInRoot().y - (scrollState.viewportSize / 2)
        scrollState.animateScrollBy(topYToScrollTo)
        // Called only after the animated scroll finishes, or not at all if the scroll is
        // cancelled.
        targetState.onScrolledToTarget()
    }
}
