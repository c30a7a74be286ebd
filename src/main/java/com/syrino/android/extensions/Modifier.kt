/*
 * Extension modifiers for Compose: a clickable background with a ripple, a clipped background,
 * conditional chaining, horizontal overflow past the parent's width, and a debug-only outline that
 * shows recompositions. clickableWithBackground is built from clippableBackground and conditional,
 * so changes to either affect it. recomposeHighlighter attaches one shared top-level composed
 * modifier, and only when Config.isDebug() is true.
 */
package com.syrino.android.extensions

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.offset
import com.syrino.android.app.managers.Config

/**
 * Created once, but the composed factory runs separately for each element it is attached to, so
 * each element gets its own remembered counter.
 */
private val recomposeHighlighterModifier: Modifier = Modifier.composed(
    inspectorInfo = if (isDebugInspectorInfoEnabled) {
        { name = "recomposeHighlighter" }
    } else {
        NoInspectorInfo
    }
) {
    // Counts the compositions of the modified element and outlines it with a
    // stroke that grows with that count
    val recompositions = remember { intArrayOf(0) }
    // The plain IntArray is not Compose state, so bumping it never triggers another recomposition;
    // after the third composition the outline is 3 px wide.
    recompositions[0]++

    Modifier.drawWithContent {
        drawContent()
        // Drawn after drawContent so the outline sits on top of the element's content.
        drawRect(color = Color.Red, style = Stroke(width = recompositions[0].toFloat()))
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Modifier.clickableWithBackground(
    backgroundColor: Color,
    color: Color? = Color.Unspecified,
    shape: Shape,
    clip: Boolean,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    source: MutableInteractionSource? = remember { MutableInteractionSource() },
    role: Role? = Role.Button,
    enabled: Boolean = true
): Modifier {
    // When enabled is false no combinedClickable is chained at all, so the element keeps its
    // background but has no click handling or ripple; a null color falls back to Unspecified, the
    // ripple's default colour.
    return clippableBackground(backgroundColor, shape, clip)
        .conditional(enabled) {
            combinedClickable(
                interactionSource = source,
                indication = ripple(color = color ?: Color.Unspecified),
                enabled = enabled,
                role = role,
                onLongClick = onLongClick,
                onClick = onClick
            )
        }
}

@Composable
fun Modifier.clippableBackground(backgroundColor: Color, shape: Shape, clip: Boolean = true): Modifier {
    // Clipping comes before the background, so it also clips the content drawn by later modifiers
    // and children.
    return this
        .conditional(clip) { this.clip(shape) }
        .background(backgroundColor, shape)
}

@Composable
fun Modifier.conditional(
    condition: Boolean,
    modifier: @Composable Modifier.() -> Modifier
): Modifier {
    return if (condition) {
        // The lambda runs on an empty Modifier rather than on the receiver, so its result is
        // appended after the existing chain.
        then(modifier(Modifier))
    } else {
        this
    }
}

@Composable
fun Modifier.negativeHorizontalPadding(halfPadding: Dp): Modifier {
    // Remembered with halfPadding as the key, so the measure lambda is rebuilt only when the
    // padding changes.
    val measureBlock = remember<MeasureScope.(Measurable, Constraints) -> MeasureResult>(halfPadding) {
        { measurable, constraints ->
            // Widens the available width by the padding on both sides
            val padding = halfPadding.roundToPx()
            // With halfPadding 8.dp at density 2, padding is 16 px and the width bounds grow by 32
            // px; the reported size is then coerced to the parent's constraints and the content is
            // centred, so it overflows by 16 px on each side.
            val placeable = measurable.measure(constraints.offset(horizontal = padding * 2))
            layout(placeable.width, placeable.height) {
                placeable.place(0, 0)
            }
        }
    }
    return layout(measureBlock)
}

/**
 * "recomposeHighlighter()"
 *
 * This modifier catches recompositions. Use this anywhere in the modifier
 * chain.
 */
@Stable
fun Modifier.recomposeHighlighter(): Modifier {
    // Outside debug builds the receiver is returned unchanged, so the call costs nothing in the
    // chain.
    if (!Config.isDebug()) return this
    return this then recomposeHighlighterModifier
}
