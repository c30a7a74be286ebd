package com.syrino.android.app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing scale: spacingNNN is NNN/100 of the 8dp base unit (spacing050 = 4dp, spacing200 = 16dp).
 */
data class MNSpaces(
    val spacing025: Dp = 2.dp,
    @get:JvmName("getSpacing050_D9Ej5fM") val spacing050: Dp = 4.dp,
    @get:JvmName("getSpacing100_D9Ej5fM") val spacing100: Dp = 8.dp,
    @get:JvmName("getSpacing150_D9Ej5fM") val spacing150: Dp = 12.dp,
    val spacing200: Dp = 16.dp,
    val spacing300: Dp = 24.dp,
    val spacing400: Dp = 32.dp,
    val spacing500: Dp = 40.dp,
    val spacing800: Dp = 64.dp,
)
