/*
 * Gives every item of the stack's lazy row the same null content type.
 */
package com.syrino.android.ui.compose.components.avatar.stack

/** The content type of each item of the stack's LazyRow (none). */
class GarlaLinItemsContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Reads items[index] only so that an out-of-range index still fails, and always returns null.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
