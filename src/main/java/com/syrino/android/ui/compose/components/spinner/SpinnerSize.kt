package com.syrino.android.ui.compose.components.spinner

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The diameter of a spinner.
 */
enum class SpinnerSize(val size: Dp) {
    /**
     * 16.dp across; Large tags use it.
     */
    SMALL(16.dp),
}
