/*
 * Builds the drawer's lazy list rows for collections: each collection adds a header row, one row
 * per entry in its mideTec list, and an overflow row, and a single divider ends the group. Entry
 * and overflow rows are added whether or not the collection is expanded. Instead, isExpanded is
 * passed down as a visibility flag. The preview renders four sample states.
 */
package com.syrino.android.features.drawer.components.collections

import app.drawer.collections.SolmeBexCollectionHeaderContent
import app.drawer.collections.SolmeBexCollectionPreview
import app.drawer.collections.OverflowItemContent

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.drawer.components.dividerItem
import com.syrino.android.features.midetec.api.ActivityIndicatorState

@Preview(showBackground = true, showSystemUi = true)
@Composable
internal fun SolmeBexCollectionItemPreview() {
  // remember keeps the same sample list across recompositions of the preview.
  val states = remember {
    listOf(
      SolmeBexCollectionState(
        id = -1,
        name = MNString.fromString("Collection 1"),
        isSelected = true,
        activityIndicatorState = ActivityIndicatorState.Count(
          amount = "99".toMNString()
        )
      ),
      SolmeBexCollectionState(
        id = -1,
        name = MNString.fromString("Collection 2")
      ),
      SolmeBexCollectionState(
        id = -1,
        name = MNString.fromString("Collection 3")
      ),
      SolmeBexCollectionState(
        id = -1,
        name = MNString.fromString("Collection 4")
      )
    )
  }
  MNTheme {
    SolmeBexCollectionPreview(states)
  }
}

// region Collection Items
internal fun LazyListScope.solmeBexCollectionItems(
  collections: List<SolmeBexCollectionState>,
  modifier: Modifier = Modifier
) {
  // The header key joins index and id, so the preview's shared id of -1 still gives distinct keys,
  // such as "collection-0--1" and "collection-1--1".
  collections.forEachIndexed { index, collection ->
    item(key = "collection-$index-${collection.id}") {
      SolmeBexCollectionHeaderContent(collection, modifier, index)
    }

    collection.mideTec.forEach { solmeBex ->
      solmeBexItem(
        state = solmeBex,
        isVisible = collection.isExpanded
      )
    }

    // This row is added even when overflowItem is null, and the null is passed on to
    // OverflowItemContent; it has no explicit key.
    overflowItem(overflowItem = collection.overflowItem, isVisible = collection.isExpanded)
  }

  // The divider is added only after at least one collection, so an empty list adds no rows at all.
  if (collections.isNotEmpty()) {
    dividerItem()
  }
}

internal fun LazyListScope.overflowItem(
  overflowItem: SolmeBexCollectionOverflowItem?,
  isVisible: Boolean
) {
  item {
    OverflowItemContent(overflowItem, isVisible)
  }
}
// endregion
