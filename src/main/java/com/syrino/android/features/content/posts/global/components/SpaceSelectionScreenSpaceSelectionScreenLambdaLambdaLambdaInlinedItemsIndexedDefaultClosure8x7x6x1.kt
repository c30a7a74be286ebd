package com.syrino.android.features.content.posts.global.components

/** Returns the key of the item at the given index. */
class SpaceSelectionScreenSpaceSelectionScreenLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure8x7x6x1(
    private val itemContent: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * Reads items[index] before calling itemContent, so an index outside 0 until items.size throws
     * IndexOutOfBoundsException.
     */
    override fun invoke(index: Int) = itemContent(index, items[index])
}
