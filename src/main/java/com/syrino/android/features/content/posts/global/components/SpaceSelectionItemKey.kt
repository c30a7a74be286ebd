package com.syrino.android.features.content.posts.global.components

/** Returns the key of the item at the given index. */
class SpaceSelectionItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * Reads items[index] before calling key, so an index outside 0 until items.size throws
     * IndexOutOfBoundsException.
     */
    override fun invoke(index: Int) = key(index, items[index])
}
