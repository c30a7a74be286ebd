/*
 * Starts a confetti burst that rains from the top edge of a KonfettiView: one Party emits 100
 * particles per second for 2.5 seconds from positions spread across the full width, and the view
 * itself is returned for chaining.
 */
package com.syrino.android.extensions

import java.util.concurrent.TimeUnit

import nl.dionsegijn.konfetti.core.Angle
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.xml.KonfettiView

fun KonfettiView.startRainParty(): KonfettiView = apply {
    start(
        listOf(
            Party(
                speed = 0f,
                maxSpeed = 15f,
                damping = 0.9f,
                angle = Angle.BOTTOM,
                spread = 360,
                colors = listOf(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF),
                emitter = Emitter(2500, TimeUnit.MILLISECONDS).perSecond(100),
                position = Position.Relative(0.0, 0.0).between(Position.Relative(1.0, 0.0))
            )
        )
    )
}
