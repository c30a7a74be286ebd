package com.syrino.android.features.events.components.dordador

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

/**
 * The look of a date tile: a null border or background colour leaves that part out.
 */
enum class DordaDorStyle(
    val backgroundColor: (@Composable () -> Color)?,
    val textColor: @Composable () -> Color,
    val borderColor: (@Composable () -> Color)?,
) {
    /** A tile filled with the button colour, for an event the member went to. */
    FILLED(
        backgroundColor = { MNTheme.colors.fillButtonTheme },
        textColor = { MNTheme.colors.textOnButtonTheme },
        borderColor = null,
    ),

    /** An outlined tile. */
    BORDER(
        backgroundColor = null,
        textColor = { MNTheme.colors.textPrimary },
        borderColor = { MNTheme.colors.fillButtonTheme },
    ),
}
