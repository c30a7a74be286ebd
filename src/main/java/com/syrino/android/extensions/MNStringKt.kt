package com.syrino.android.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString

/**
 * Reads LocalContext.current, so this can only be called during composition.
 */
@Composable
fun MNString.get(): String = get(LocalContext.current)

/**
 * For callers that drive the Composer by hand: resolves the string against the composition's
 * LocalContext, as [MNString.get] does inside a composable.
 */
object MNStringKt {
    // Composer.consume is internal Compose API, so the opt-in is needed.
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun get(string: MNString, composer: Composer, changed: Int): String =
        string.get(composer.consume(LocalContext))
}

/**
 * For callers that drive the Composer by hand: resolves the colour against the composition's
 * LocalContext, as [MNColor.get] does inside a composable.
 */
@OptIn(InternalComposeApi::class)
fun get(color: MNColor, composer: Composer, changed: Int): Color = Color(color.get(composer.consume(LocalContext)))
