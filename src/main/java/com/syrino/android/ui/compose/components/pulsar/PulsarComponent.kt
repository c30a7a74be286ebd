/*
 * Draws a dot with rings pulsing out of it. An infinite transition moves progress from 0 to 1 over
 * the speed's duration and restarts. Each ring shifts that progress by index / count and wraps it,
 * then grows from start to end radius while fading. The solid dot is drawn last.
 */
package com.syrino.android.ui.compose.components.pulsar

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.lerp

import com.syrino.android.app.theme.MNTheme

/**
 * A dot with rings pulsing out of it; the rings are spread evenly over one pulse, so a new one
 * starts as each earlier one is part way out.
 */
@Composable
fun Pulsar(
    style: PulsarStyle,
    modifier: Modifier = Modifier,
    model: PulsarModel = PulsarModel(),
) {
    val transition = rememberInfiniteTransition(label = "Pulsar transition")
    val progress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = model.speed.durationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "Pulsar progress",
    )
    // Keeps at least one ring and keeps index / count from dividing by zero.
    val count = model.count.coerceAtLeast(1)
    // The canvas is as wide as the end radius's diameter, so the largest ring fits.
    Canvas(modifier = modifier.size(style.pulsarEndRadius * 2)) {
        val pulsars = (0 until count).map { index ->
            val ringProgress = (progress + index.toFloat() / count) % 1f
            PulsarState(
                radius = lerp(style.pulsarStartRadius, style.pulsarEndRadius, ringProgress),
                alpha = 1f - ringProgress,
            )
        }
        // A ring at ringProgress 0.25 has alpha 0.75 and fully fades as it reaches the end radius.
        for ((radius, alpha) in pulsars) {
            drawCircle(color = style.pulsarColor, radius = radius.toPx(), alpha = alpha)
        }
        // Drawn after the rings, so the solid dot covers their inner part.
        drawCircle(color = style.pulsarColor, radius = style.pulsarStartRadius.toPx(), alpha = 1f)
    }
}

@Composable
fun PulsarPreview() {
    MNTheme {
        Pulsar(style = ChatCoachMarkStyle(MNTheme.colors.icon), model = PulsarModel(PulsarSpeed.SLOW))
    }
}
