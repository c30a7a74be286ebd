/*
 * Converts a Compose text unit to pixels with the density of the current composition, logging a
 * warning and returning 0 for any unit type other than Sp or Em.
 */
package com.syrino.android.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import timber.log.Timber

@Composable
fun TextUnit.toPx(): Float {
    val density = LocalDensity.current
    return when (type) {
        TextUnitType.Sp -> with(density) { value.sp.toPx() }
        TextUnitType.Em -> with(density) { value.em.toPx() }
        else -> {
            Timber.w("Unsupported TextUnitType: $this")
            // Returning 0 instead of throwing lets callers keep going with unsupported units such
            // as TextUnit.Unspecified.
            0f
        }
    }
}
