package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs [content] on a composer that a hand-written composable lambda holds, the way the runtime
 * invokes a composable lambda: a composable `() -> Unit` is a `(Composer, Int) -> Unit` once
 * compiled. The changed bits are 0, so the content never skips on its own; the caller keeps its
 * own skip check.
 */
@Suppress("UNCHECKED_CAST")
fun Composer.runComposable(content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(this, 0)
}
