package com.syrino.android.ui.compose.components.pulsar

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

/** How long one ring takes to grow out and fade. */
enum class PulsarSpeed(val durationMillis: Int) {
    /**
     * Progress runs linearly from 0 to 1 over this time, then restarts from 0.
     */
    SLOW(2000),
}

/** What a pulsar does: how fast its rings pulse and how many are under way at once. */
@Immutable
data class PulsarModel(
    val speed: PulsarSpeed = PulsarSpeed.SLOW,
    val count: Int = 2,
)

/** One ring of a pulsar as drawn: its radius and opacity. */
@Immutable
data class PulsarState(
    val radius: Dp,
    val alpha: Float,
)
