package com.syrino.android.ui.compose.components.iconbutton

import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Interaction sources that always report one state, to preview the hovered and pressed looks.
 * What the button emits is dropped, so the state never changes.
 */
private class FixedInteractionSource(interaction: Interaction) : MutableInteractionSource {
    /**
     * flowOf emits this one interaction and completes, so a collector sees hovered or pressed from
     * the start and never a release.
     */
    override val interactions: Flow<Interaction> = flowOf(interaction)

    override suspend fun emit(interaction: Interaction) = Unit

    /**
     * Returns true though nothing is kept, so the button's emits never fail or suspend.
     */
    override fun tryEmit(interaction: Interaction): Boolean = true
}

val hoverInteractionSource: MutableInteractionSource = FixedInteractionSource(HoverInteraction.Enter())

val pressInteractionSource: MutableInteractionSource = FixedInteractionSource(PressInteraction.Press(Offset.Zero))
