/*
 * Supplies a lazy list's content-type lambda: each index is turned into its item, and the captured
 * selector's result becomes the type.
 */
package com.syrino.android.features.notifications.screens

// Maps a list index to the content type of the item at that index
class NotificationListItemContentType<T>(
    val selector: (T) -> Any?,
    val items: List<T>
) : (Int) -> Any? {
    /**
     * Like the key mapping, but the selector may return null. The index must be within the list's
     * bounds.
     */
    override fun invoke(index: Int): Any? {
        return selector(items[index])
    }
}
