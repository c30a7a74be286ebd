/*
 * Draws a small rounded label showing the localized "more activity" text in the theme's button
 * colors and passes taps to the caller's callback. It keeps no state of its own, so each
 * recomposition rebuilds it from the theme and the given modifier.
 */
package com.syrino.android.features.indicators.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * A pill saying there is more activity further up the list; tapping it runs [onClick].
 */
@Composable
fun MoreActivityPill(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
)
{
    // The caller's modifier comes first. Clip runs before background so the fill takes the rounded
    // shape, and clickable follows both so the tap area and its indication match that shape.
    // Padding comes last so the spacing sits inside the fill and is also tappable.
    TextComponent(
        model = TextModel(
            text = MNString.fromStringRes(R.string.more_activity),
            textColor = MNTheme.colors.textOnButtonTheme,
        ),
        style = MNTheme.newTypography.labelSmallBold,
        modifier = modifier
            .clip(MNTheme.shapes.extraLarge)
            .background(MNTheme.colors.theme.buttonColor)
            .clickable(onClick = onClick)
            .padding(horizontal = MNTheme.spaces.spacing200, vertical = MNTheme.spaces.spacing100),
    )
}
