/*
 * Maps an index of the stack's lazy row to its key by passing the index and the item at that index
 * to the key function.
 */
package com.syrino.android.ui.compose.components.avatar.stack

/** The key of each item of the stack's LazyRow. */
class GarlaLinItemsKey(
    private val content: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException when index is outside items; the item at index is passed
     * with its index to content.
     */
    override fun invoke(index: Int): Any {
        return items[index].let { item -> content(index, item) }
    }
}
