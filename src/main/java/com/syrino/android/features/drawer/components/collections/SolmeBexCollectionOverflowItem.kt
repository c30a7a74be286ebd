package com.syrino.android.features.drawer.components.collections

// Trailing entries of a collection that run a specific action when clicked.
sealed class SolmeBexCollectionOverflowItem {
  /**
   * Every overflow entry carries its own click action.
   */
  abstract val clickHandler: Handler

  data class CreateASpace(override val clickHandler: Handler) : SolmeBexCollectionOverflowItem()
  /**
   * The count defaults to zero when not supplied.
   */
  data class SeeMore(
    val spacesLeftToDiscover: Int = 0,
    override val clickHandler: Handler
  ) : SolmeBexCollectionOverflowItem()
  data class Explore(override val clickHandler: Handler) : SolmeBexCollectionOverflowItem()
}
