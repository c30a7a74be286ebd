/*
 * Supplies a lazy list's key lambda by looking up the item at the index and returning whatever the
 * captured selector derives from it.
 */
package com.syrino.android.features.notifications.screens

// Maps a list index to the key of the item at that index
class NotificationListItemKey<T>(
    val selector: (T) -> Any,
    val items: List<T>
) : (Int) -> Any {
    /**
     * Keys come from the item, not its position, so an item keeps its key when the list shifts. An
     * out-of-range index throws.
     */
    override fun invoke(index: Int): Any {
        return selector(items[index])
    }
}
