/*
 * Adds one lazy list row per entry, keyed by state.id, so ids must be unique in the list.
 * isVisible is forwarded as isInteractable.
 */
package com.syrino.android.features.drawer.components.collections

import app.drawer.collections.SolmeBexItemContent

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier

internal fun LazyListScope.solmeBexItem(
  state: SolmeBexItemState,
  modifier: Modifier = Modifier,
  isVisible: Boolean = false,
) {
  item(key = state.id) { SolmeBexItemContent(state = state, modifier = modifier, isInteractable = isVisible) }
}
