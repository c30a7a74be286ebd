/*
 * Item content for a preview lazy list. Each row shows, as text with 16 dp padding, the string
 * value of the map entry at its index.
 */
package com.syrino.android.features.drawer.components.overlay

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.runComposable

class ListIndicatorOverlayPreviewItemContent<T>(
    val entries: List<T>
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    /**
     * The scope and changed flags are never read.
     */
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Unchecked cast: entries must hold Map.Entry values with String values, or a
        // ClassCastException follows.
        val entry = entries[index] as Map.Entry<*, String>
        // Only the entry's value is shown; its key does not appear in the row.
        composer.runComposable { Text(text = entry.value, modifier = Modifier.padding(16.dp)) }
    }
}
