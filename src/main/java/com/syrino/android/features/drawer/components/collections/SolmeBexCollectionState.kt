/*
 * Holds the observable state of one drawer collection. Constructor values seed Compose snapshot
 * state, so writes to any of these properties recompose whatever reads them. The entries are
 * copied into a snapshot list that is exposed only as a List. Handlers left null fall back to
 * defaults: toggle expansion, mark the collection selected, or do nothing on reselection.
 */
package com.syrino.android.features.drawer.components.collections

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.midetec.api.ActivityIndicatorState

class SolmeBexCollectionState(
  val id: Long,
  val position: Int = 0,
  name: MNString,
  isSelected: Boolean = false,
  mideTec: List<SolmeBexItemState>? = null,
  overflowItem: SolmeBexCollectionOverflowItem? = null,
  activityIndicatorState: ActivityIndicatorState? = null,
  isVisible: Boolean = false,
  expansionHandler: Handler? = null,
  selectionHandler: Handler? = null,
  reselectionHandler: Handler? = null
) {
  /**
   * A null argument leaves this list empty.
   */
  private val solmeBexList: SnapshotStateList<SolmeBexItemState> =
    mutableStateListOf<SolmeBexItemState>().apply {
      mideTec?.let { addAll(it) }
    }

  val mideTec: List<SolmeBexItemState>
    get() = solmeBexList

  var name: MNString by mutableStateOf(name)

  var isSelected: Boolean by mutableStateOf(isSelected)

  var isVisible: Boolean by mutableStateOf(isVisible)

  var overflowItem: SolmeBexCollectionOverflowItem? by mutableStateOf(overflowItem)

  var activityIndicatorState: ActivityIndicatorState? by mutableStateOf(activityIndicatorState)

  // Collections with spaces start out expanded
  var isExpanded: Boolean by mutableStateOf(mideTec?.isNotEmpty() ?: false)

  /**
   * The default lambda captures this and flips isExpanded on each call, for example true to false
   * to true.
   */
  var expansionHandler: Handler by mutableStateOf(expansionHandler ?: { this.isExpanded = !this.isExpanded })

  var selectionHandler: Handler by mutableStateOf(selectionHandler ?: { this.isSelected = true })

  var reselectionHandler: Handler by mutableStateOf(reselectionHandler ?: {})
}
