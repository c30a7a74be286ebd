/*
 * Draws a Material button whose look comes from a ButtonStyle. The style's background and content
 * colors feed ButtonDefaults.buttonColors, and its size sets the horizontal padding, the minimum
 * height and the spinner size. Elevation is zero in every state. While isLoading is true, a
 * spinner in the current content color replaces the caller's content, but onClick and enabled are
 * still passed on unchanged.
 */
package com.syrino.android.ui.compose.components.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp

import com.syrino.android.extensions.isApproxEqual
import com.syrino.android.extensions.toHexString

@Composable
internal fun ButtonContainerLayout(
    enabled: Boolean,
    isLoading: Boolean,
    style: ButtonStyle,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource,
) {
    // Disabled colors are the enabled ones at 40% alpha; a fully transparent background stays transparent.
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = style.computeBackgroundColor(),
        contentColor = style.computeContentColor(),
        disabledBackgroundColor = style.computeBackgroundColor().let {
            // copy sets alpha to 0.4 rather than scaling it, so a background at alpha 0.8 becomes
            // 0.4 when disabled, while alpha 0 stays 0.
            if (!it.alpha.isApproxEqual(0f)) it.copy(alpha = 0.4f) else it
        },
        disabledContentColor = style.computeContentColor().copy(alpha = 0.4f)
    )

    // Colors are resolved for the current enabled state, so a disabled button's tag shows the 40%
    // alpha variant.
    val backgroundColorAndroid = colors.backgroundColor(enabled).value.toHexString()
    val contentColorAndroid = colors.contentColor(enabled).value.toHexString()

    Button(
        onClick = onClick,
        elevation = ZeroElevation,
        contentPadding = PaddingValues(horizontal = style.size.padding),
        modifier = modifier
            .heightIn(min = style.size.minimumHeight)
            .semantics {
                // The tag changes whenever enabled or the style's colors change.
                testTag = "button_bg_${backgroundColorAndroid}_content_$contentColorAndroid"
            },
        interactionSource = interactionSource,
        enabled = enabled,
        colors = colors,
        content = {
            if (isLoading) {
                // Only the content is swapped, so the minimum height from heightIn still applies
                // while loading.
                CircularProgressIndicator(
                    modifier = Modifier.size(style.size.spinnerSize),
                    color = LocalContentColor.current
                )
            } else {
                content()
            }
        }
    )
}

/**
 * Zero in all five states, so pressing, hovering or focusing never lifts the button.
 */
private val ZeroElevation: ButtonElevation
    /**
     * The getter is composable because ButtonDefaults.elevation must be called during composition.
     */
    @Composable
    get() = ButtonDefaults.elevation(
        defaultElevation = 0.dp,
        pressedElevation = 0.dp,
        disabledElevation = 0.dp,
        hoveredElevation = 0.dp,
        focusedElevation = 0.dp
    )
