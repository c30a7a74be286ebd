package com.syrino.android.features.events.components.dordador

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

/**
 * The size of a date tile: its smallest side and the text styles of the month and the day.
 */
enum class DordaDorSize(
    val minSize: Dp,
    val monthTextStyle: @Composable () -> MNTextStyle,
    val dayTextStyle: @Composable () -> MNTextStyle,
) {
    /**
     * The styles are composable lambdas, so MNTheme is read when they are called inside a
     * composable, not when the enum is created.
     */
    Default(
        minSize = 48.dp,
        monthTextStyle = { MNTheme.newTypography.labelSmallBold },
        dayTextStyle = { MNTheme.newTypography.labelLarge },
    ),
}
