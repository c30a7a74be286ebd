/*
 * Draws two kinds of icon-only button. Each is a box that is sized from the model, faded when
 * disabled, clipped, filled and made clickable, with an icon centred inside. Both read hover and
 * press from the interaction source that clickable also uses, so the fill follows the pointer. The
 * first asks the model's style for its colours, while the second picks theme fills itself. A
 * caller can pass its own interaction source to observe these states or drive them.
 */
package com.syrino.android.ui.compose.components.iconbutton

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

/**
 * A round button showing only an icon; its fill follows hover and press. A disabled button is
 * drawn at 40% and ignores taps.
 */
@Composable
fun IconButtonComponent(
    model: IconButtonModel,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // The same source is given to clickable below, which emits the press and hover interactions
    // read here.
    val isHovered by interactionSource.collectIsHoveredAsState()
    val isPressed by interactionSource.collectIsPressedAsState()
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .size(model.size.buttonSize)
            .alpha(if (model.enabled) 1f else 0.4f)
            .clip(CircleShape)
            .background(model.style.backgroundColor(isHovered, isPressed))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = model.enabled,
                role = Role.Button,
                onClick = model.onClick,
            ),
    ) {
        IconComponent(
            model = IconModel(
                iconResourceId = model.iconRes,
                iconTint = model.style.iconColor(),
                contentDescription = model.contentDescription,
            ),
            modifier = Modifier.size(model.size.iconSize),
        )
    }
}

/**
 * A square icon button filled with the secondary fill, which darkens on hover and press. A
 * disabled button is drawn at 40% and ignores taps.
 */
@Composable
fun FilledIconButtonComponent(
    model: FilledIconButtonModel,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    val isHovered by interactionSource.collectIsHoveredAsState()
    val isPressed by interactionSource.collectIsPressedAsState()
    // Press wins over hover: a button that is both pressed and hovered shows the selected fill.
    val background = when {
        isPressed -> MNTheme.colors.fillSecondarySelected
        isHovered -> MNTheme.colors.fillSecondaryHover
        else -> MNTheme.colors.fillSecondary
    }
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .size(model.size.buttonSize)
            .alpha(if (model.isEnabled) 1f else 0.4f)
            .clip(RoundedCornerShape(MNTheme.radii.small))
            .background(background)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = model.isEnabled,
                role = Role.Button,
                onClick = model.onClick,
            ),
    ) {
        IconComponent(
            model = IconModel(
                iconResourceId = model.iconRes,
                iconTint = MNTheme.colors.icon,
                contentDescription = model.contentDescription,
            ),
            modifier = Modifier.size(model.size.iconSize),
        )
    }
}
