@file:JvmName("MNColorKt")

package com.syrino.android.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.app.models.colors.MNColor

const val SKIP_PLACE_HOLDER_COLOR = true

/**
 * Reads LocalContext.current, so this can only be called during composition.
 */
@Composable
fun MNColor.get(): Color = Color(get(LocalContext.current))

// Placeholder: the receiver is returned unchanged, the semantic alternative is ignored.
fun <T> T.ifDarkLight(semanticVersion: T): T {
    return this
}

/** The two-argument form of [ifDarkLight]: the same choice as `staticVersion.ifDarkLight(semanticVersion)`. */
@JvmName("ifDarkLightOf")
fun <T> ifDarkLight(staticVersion: T, semanticVersion: T): T = staticVersion.ifDarkLight(semanticVersion)

/**
 * Always returns the receiver. semanticColor has no effect.
 */
fun Int.ifDarkLight(semanticColor: Int): Int {
    return this
}

/**
 * Always returns the receiver. semanticColor has no effect.
 */
infix fun MNColor.ifDarkLight(semanticColor: MNColor): MNColor {
    return this
}
