package com.syrino.android.app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape

/**
 * Rounded shapes built on the default [MNRadii].
 */
data class MNShapes(
    val small: Shape = RoundedCornerShape(MNRadii().small),
    val medium: Shape = RoundedCornerShape(MNRadii().medium),
    val large: Shape = RoundedCornerShape(MNRadii().large),
    val extraLarge: Shape = RoundedCornerShape(MNRadii().extraLarge),
)
