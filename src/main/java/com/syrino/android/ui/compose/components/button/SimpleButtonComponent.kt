/*
 * Draws a button in a SimpleButtonStyle through ButtonContainerLayout, in two forms: one built
 * from a SimpleButtonModel and one that takes caller-drawn content. Both forms pass the enabled
 * and loading flags, the click handler, the modifier and the interaction source through unchanged;
 * they differ only in where the content comes from. A preview composable stacks every simple style
 * at one size, each in its disabled, enabled and loading state.
 */
package com.syrino.android.ui.compose.components.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * A button showing [model]'s label, centred, between its optional leading and trailing icons, in
 * [style]'s colors and size.
 */
@Composable
fun SimpleButtonComponent(
    model: SimpleButtonModel,
    style: SimpleButtonStyle,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // The content computes the style's content color once, so the label and both icons share it.
    // Each icon is drawn only when its resource id is non-null, with the icon-to-text gap on the
    // side facing the label, so a label without icons gets no extra padding. The icons pass
    // MNString.EMPTY as their text, and their test tags let tests find them.
    ButtonContainerLayout(
        enabled = model.enabled,
        isLoading = model.isLoading,
        style = style,
        onClick = model.onClick,
        content = {
            val contentColor = style.computeContentColor()
            model.leadingIconResourceId?.let { iconResourceId ->
                IconComponent(
                    IconModel(iconResourceId, contentColor, MNString.EMPTY),
                    Modifier
                        .padding(end = style.size.iconToTextPadding)
                        .size(style.size.iconSize)
                        .testTag("Button Leading Icon"),
                )
            }
            TextComponent(
                TextModel(model.label.toMNString(), textColor = contentColor),
                style.size.textStyle.copyWithAlignment(TextAlign.Center),
            )
            model.trailingIconResourceId?.let { iconResourceId ->
                IconComponent(
                    IconModel(iconResourceId, contentColor, MNString.EMPTY),
                    Modifier
                        .padding(start = style.size.iconToTextPadding)
                        .size(style.size.iconSize)
                        .testTag("Button Trailing Icon"),
                )
            }
        },
        modifier = modifier,
        interactionSource = interactionSource,
    )
}

/**
 * A button with caller-drawn content in [style]'s colors and size.
 */
@Composable
fun SimpleButtonComponent(
    label: @Composable RowScope.() -> Unit,
    onClick: () -> Unit,
    style: SimpleButtonStyle,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // The caller's label lambda becomes the content as it is, so it gets none of the content color
    // or icon handling that the model form adds.
    ButtonContainerLayout(
        enabled = enabled,
        isLoading = isLoading,
        style = style,
        onClick = onClick,
        content = label,
        modifier = modifier,
        interactionSource = interactionSource,
    )
}

/**
 * Every simple button style at [size]: disabled, enabled and loading.
 */
@Composable
fun PreviewSimpleButtonComponent(size: SimpleButtonSize) {
    MNTheme {
        Column(verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100)) {
            // One model with the label "Button"; copy changes only enabled or isLoading to make
            // the other two states.
            val model = SimpleButtonModel("Button")
            // Five styles, one row each.
            listOf(
                SimplePrimaryButtonStyle(size),
                SimpleSecondaryButtonStyle(size),
                SimpleTertiaryButtonStyle(size),
                SimpleWarningButtonStyle(size),
                SimpleCautionButtonStyle(size),
            ).forEach { style ->
                Row(horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100)) {
                    // Left to right in each row: disabled, enabled, loading.
                    SimpleButtonComponent(model.copy(enabled = false), style)
                    SimpleButtonComponent(model, style)
                    SimpleButtonComponent(model.copy(isLoading = true), style)
                }
            }
        }
    }
}
