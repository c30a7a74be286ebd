package com.syrino.android.ui.compose.components.pulsar

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * How a pulsar looks: a dot of [pulsarStartRadius] in [pulsarColor], with rings that grow from
 * the dot out to [pulsarEndRadius] while they fade.
 */
interface PulsarStyle {
    val pulsarColor: Color
    val pulsarStartRadius: Dp
    /**
     * The drawn size is twice this radius across.
     */
    val pulsarEndRadius: Dp
}

/** The pulsar that points out the chat entry point. */
@Immutable
data class ChatCoachMarkStyle(
    override val pulsarColor: Color,
    override val pulsarStartRadius: Dp = 4.dp,
    override val pulsarEndRadius: Dp = 12.dp,
) : PulsarStyle
