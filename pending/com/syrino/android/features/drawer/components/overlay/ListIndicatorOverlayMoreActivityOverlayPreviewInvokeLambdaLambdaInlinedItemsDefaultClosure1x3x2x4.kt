package com.syrino.android.features.drawer.components.overlay

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ListIndicatorOverlayMoreActivityOverlayPreviewInvokeLambdaLambdaInlinedItemsDefaultClosure1x3x2x4<T>(
    val entries: List<T>
) : @Composable() (LazyItemScope.(Int) -> Unit) {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Unchecked cast: entries must hold Map.Entry values with String values, or a
        // ClassCastException follows.
        val entry = entries[index] as Map.Entry<*, String>
        Text(text = entry.value, modifier = Modifier.padding(16.dp))
    }
}
