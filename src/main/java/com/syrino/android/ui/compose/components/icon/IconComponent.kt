/*
 * Draws an icon from an IconModel, and a menu drawer icon with an activity badge. IconComponent
 * resolves the tint and the accessibility label, then tags the node with the drawable and tint.
 * DrawerIconComponent keeps IndicatorsRepository.hasAnyActivity in state and overlays a small
 * circular dot while it is true.
 */
package com.syrino.android.ui.compose.components.icon

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.features.indicators.api.IndicatorsRepository

@Composable
fun IconComponent(
    model: IconModel,
    modifier: Modifier = Modifier,
) {
    // A null model tint falls back to the ambient content color.
    val iconTint = model.iconTint ?: LocalContentColor.current
    // A blank description becomes null, which Compose's Icon treats as decorative, with no spoken
    // label.
    val contentDescription = model.contentDescription.get().takeIf { it.isNotBlank() }
    // Keyed on model and tint, so the same lambda is reused across recompositions until either one
    // changes.
    val semanticsModifier: SemanticsPropertyReceiver.() -> Unit =
        remember(model, iconTint) {
            {
                // Exposes the drawn resource and its tint to UI tests
                drawableId = model.iconResourceId
                drawableTint = iconTint
            }
        }

    Icon(
        painter = painterResource(model.iconResourceId),
        contentDescription = contentDescription,
        modifier = modifier.semantics(properties = semanticsModifier),
        tint = iconTint
    )
}

@Composable
fun DrawerIconComponent() {
    // Seeds the flag once, on first composition.
    val hasActivity = remember {
        mutableStateOf(IndicatorsRepository.hasAnyActivity)
    }
    // The constant key runs this effect once per entry into composition, which re-reads the flag.
    LaunchedEffect(true) {
        hasActivity.value = IndicatorsRepository.hasAnyActivity
    }

    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        IconComponent(
            model = IconModel(R.drawable.ic_menu_vector, contentDescription = MNString.fromStringRes(R.string.mc_content_desc_menu)),
            modifier = Modifier
                .padding(
                    horizontal = MNTheme.spaces.spacing200,
                    vertical = 0.dp,
                )
                .clickable(
                    onClick = {}
                )
        )
        if (hasActivity.value) {
            // A 12dp bordered dot. A horizontal bias of 0.5 offsets it by 0.75 of the free width.
            // A vertical bias of -1.5 gives -0.25 of the free height, which lifts it above the
            // Box's top edge.
            Box(
                modifier = Modifier
                    .size(12.dp)
                    .border(1.dp, MNTheme.colors.fillInverted, CircleShape)
                    .background(MNTheme.colors.theme.buttonColor, CircleShape)
                    .align(BiasAlignment(0.5f, -1.5f))
            ) {}
        }
    }
}
