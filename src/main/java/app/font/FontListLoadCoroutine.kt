/*
 * Suspends until the given Compose font list loader finishes loading.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.font

import androidx.compose.ui.text.font.AsyncFontListLoader

internal suspend fun loadFontList(loader: AsyncFontListLoader) {
      loader.load()
    }
