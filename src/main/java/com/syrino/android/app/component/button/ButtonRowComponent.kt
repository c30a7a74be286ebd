/*
 * Renders a row that acts as a clickable button and switches its background between a normal and a
 * pressed color. The pressed flag lives in remembered state and is flipped by a wrapping
 * interaction source that watches press, release and cancel events. Those updates run only while
 * the source's interactions flow is collected. Each interaction is also passed to an optional
 * listener, and the chosen color is exposed through semantics. A preview shows the row with a
 * centered text label.
 */
package com.syrino.android.app.component.button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toMNColor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

@Composable
fun ButtonRowComponent(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = MNTheme.shapes.small,
    color: MNColor = StaticColors.grey1.toMNColor(),
    pressedColor: MNColor = StaticColors.grey2.toMNColor(),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    onInteraction: ((Interaction) -> Unit)? = null,
    content: @Composable RowScope.() -> Unit
) {
    // Starts false, so the row first shows color and switches to pressedColor only after a press
    // event.
    var isPressed by remember {
        mutableStateOf(false)
    }
    // colorValue is the color resolved against the current Context and goes to semantics.
    // currentColor keeps the MNColor for the background modifier. Both follow the same isPressed
    // flag.
    val colorValue = if (isPressed) pressedColor.get(LocalContext.current) else color.get(LocalContext.current)
    val currentColor = if (isPressed) pressedColor else color
    // Wraps a plain interaction source so that every interaction updates the pressed state
    // and is forwarded to the optional listener.
    val currentOnInteraction by rememberUpdatedState(onInteraction)
    // Remembered without keys, so clickable keeps the same source object across recompositions.
    val interactionSource = remember {
        val source = MutableInteractionSource()
        object : MutableInteractionSource {
            // Each read builds a new flow over the inner source. For example, a Press sets
            // isPressed to true and triggers recomposition with pressedColor, and a later Release
            // or Cancel sets it back to false.
            override val interactions: Flow<Interaction>
                get() = source.interactions.onEach { interaction ->
                    when (interaction) {
                        is PressInteraction.Press -> isPressed = true
                        is PressInteraction.Release, is PressInteraction.Cancel -> isPressed = false
                    }
                    // Runs for every interaction, including the kinds the when above leaves
                    // unhandled.
                    currentOnInteraction?.invoke(interaction)
                }

            // Emission goes into the inner source, which the interactions getter reads, so emitted
            // events reach the pressed-state logic.
            override suspend fun emit(interaction: Interaction) {
                source.emit(interaction)
            }

            override fun tryEmit(interaction: Interaction): Boolean {
                return source.tryEmit(interaction)
            }
        }
    }
    // Clipping comes before background and clickable, so both the fill and the ripple stay inside
    // the shape.
    val buttonModifier = modifier
        .clip(shape)
        .background(currentColor.get())
        .clickable(
            interactionSource = interactionSource,
            indication = ripple(color = StaticColors.white),
            role = Role.Button,
            onClick = onClick,
        )
        .semantics {
            backgroundColor = colorValue
        }

    Row(
        modifier = buttonModifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
        content = content
    )
}

@Preview(showBackground = true, showSystemUi = true, uiMode = 16)
@Composable
fun ButtonRowComponentPreview() {
    MNTheme {
        // Every parameter except onClick, arrangement and content keeps its default, so the
        // preview shows the grey1 background.
        ButtonRowComponent(
            onClick = {},
            horizontalArrangement = Arrangement.Center,
            content = {
                Text(
                    text = "FAQ",
                    color = StaticColors.grey4
                )
            })
    }
}
