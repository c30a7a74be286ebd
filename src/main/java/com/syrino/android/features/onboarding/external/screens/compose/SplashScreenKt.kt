@file:JvmName("SplashScreenKt")

package com.syrino.android.features.onboarding.external.screens.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay

/**
 * Splash screen drawn on the onboarding background. [isVisible] and [isLoading] only seed
 * local state, which the launched effects then switch on.
 */
@Composable
fun SplashScreen(
    isVisible: Boolean = false,
    isLoading: Boolean = false,
    onInfoPressed: () -> Unit = {},
) {
    // remember keeps the first value only, so later changes to isVisible are ignored.
    var orbVisible by remember { mutableStateOf(isVisible) }
    var orbLoading by remember { mutableStateOf(isLoading) }

    OnboardingLayout {
        SplashScreenContent(
            isVisible = orbVisible,
            onInfoPressed = onInfoPressed,
            isLoading = orbLoading,
        )
    }

    // Keyed on Unit, so both effects run once on entry: visible at 100 ms, loading at 200 ms,
    // giving the orb time to appear first.
    LaunchedEffect(Unit) {
        delay(100)
        orbVisible = true
    }
    LaunchedEffect(Unit) {
        delay(200)
        orbLoading = true
    }
}
