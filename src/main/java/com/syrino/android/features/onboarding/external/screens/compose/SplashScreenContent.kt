/*
 * Lays out the splash screen. An outer box filling the screen holds, at its center, the fading
 * signet with an optional spinner, and in its top-end corner an info button that is always
 * present.
 */
package com.syrino.android.features.onboarding.external.screens.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R

/**
 * The splash orb: the app's signet fades in once visible, a spinner runs around it while loading,
 * and an info button sits in the corner.
 */
@Composable
fun SplashScreenContent(
    isVisible: Boolean,
    onInfoPressed: () -> Unit,
    isLoading: Boolean,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        AnimatedVisibility(
            visible = isVisible,
            enter = fadeIn(),
            exit = fadeOut(),
            modifier = Modifier.align(Alignment.Center)
        ) {
            // Both sit centered in this box, so the 128 dp spinner rings the 96 dp signet with a
            // 16 dp gap on each side, since (128 − 96) / 2 = 16.
            Box(contentAlignment = Alignment.Center) {
                Image(
                    painter = painterResource(id = R.drawable.ic_onboarding_mn_signet),
                    contentDescription = null,
                    modifier = Modifier.size(96.dp)
                )
                // The spinner is part of the animated content, so it shows only while isVisible is
                // true, whatever isLoading is.
                if (isLoading) {
                    CircularProgressIndicator(color = Color.White, modifier = Modifier.size(128.dp))
                }
            }
        }
        // The button sits outside the animated content, so it stays shown and clickable while the
        // signet is hidden or fading.
        IconButton(
            onClick = onInfoPressed,
            modifier = Modifier.align(Alignment.TopEnd).padding(8.dp)
        ) {
            Icon(imageVector = Icons.Outlined.Info, contentDescription = null, tint = Color.White)
        }
    }
}
